// Stand-in for the Bukkit API of a Minecraft server: only what RiderReloaded calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration{

	private final Map<String, Object> defaults;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final File file;
	private boolean copyDefaults;

	public FileConfiguration(InputStream defaults, File file){
		this.defaults = new Yaml().load(defaults);
		this.file = file;
		if (file.exists()){
			try (Reader in = new FileReader(file)){
				values.putAll(new Yaml().<Map<String, Object>>load(in));
			}
			catch (IOException e){
				throw new UncheckedIOException(e);
			}
		}
	}
	public FileConfiguration options(){
		return this;
	}
	public void copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
	}
	private Object get(String path){
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}
	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}
	public void set(String path, Object value){
		values.put(path, value);
	}
	/**
	 * Takes no file and throws unchecked, unlike Bukkit, whose FileConfiguration.save takes a File
	 * and throws IOException; here it writes to the file given at construction.
	 */
	public void save(){
		Map<String, Object> saved = new LinkedHashMap<String, Object>();
		if (copyDefaults){
			saved.putAll(defaults);
		}
		saved.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)){
			new Yaml(options).dump(saved, out);
		}
		catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
