/*
 * Runs the RiderReloaded plug-in end to end in the stub Server, replaying scripted lines and
 * comparing all it prints. Each play builds a new Server over the temporary folder, which enables
 * the plug-in, replays the lines and disables it before returning. Settings reach a run through
 * the config file, which setConfig writes before a play. Output reads "name: message" for messages
 * and plain text such as "admin rides horse" for actions, with color codes stripped.
 */
package ch.Bravato.RiderReloaded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RiderReloadedTest{

	/**
	 * The word after join names the player, and the remaining words are the only permissions
	 * hasPermission grants; ADMIN has both rider permissions, USER only rider.user.
	 */
	static final String ADMIN = "join admin rider.user rider.admin";
	static final String USER = "join user rider.user";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String play(String... lines) throws Exception{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// run returns only after the input ends and onDisable has run, so the text holds the whole
		// session.
		new Server(getClass().getClassLoader(), folder.getRoot(), new PrintStream(out)).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString();
	}
	private File config(){
		return new File(folder.getRoot(), "RiderReloaded/config.yml");
	}
	private void setConfig(String yaml) throws Exception{
		// The data folder is missing before the first play; keys left out of the yaml fall back to
		// the config.yml resource.
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), yaml.getBytes());
	}

	@Test
	public void enableWritesTheConfigWithItsDefaults() throws Exception{
		play();
		assertEquals("item: GOLD_HOE\naccept-ride: false\n", new String(Files.readAllBytes(config().toPath())));
		setConfig("accept-ride: true\n");
		play();
		assertEquals("item: GOLD_HOE\naccept-ride: true\n", new String(Files.readAllBytes(config().toPath())));
	}

	@Test
	public void helpListsTheCommandsThatThePermissionsAllow() throws Exception{
		String admin = play(ADMIN, "admin /rider");
		assertTrue(admin.contains("admin: /rider resetitem - Reset to the default used item to ride"));
		// An unknown subcommand, and accept under the default config, print exactly the same help
		// as a bare /rider.
		assertEquals(admin, play(ADMIN, "admin /rider x"));
		assertEquals(admin, play(ADMIN, "admin /rider accept"));
		String user = play(USER, "user /rider");
		assertTrue(user.contains("user: /rider getitem - Get the actually used item to ride") && !user.contains("setitem"));
		assertEquals(user, play(USER, "user /rider x"));
		assertEquals(user, play(USER, "user /rider accept"));
		assertEquals("guest: [Rider Reloaded] You don't have permission !\n", play("join guest", "guest /rider"));
	}

	@Test
	public void infoAnswersToTheCommandAndItsAliases() throws Exception{
		String info = "user: [Rider Reloaded] Rider made by Wrenfield, original by Quillmoor !\nuser: [Rider Reloaded] Version 1.0\n";
		// RIDE matches because the command name is compared ignoring case and aliases against the
		// lowered label; rid matches neither, so the server answers it and the plug-in never sees
		// it.
		assertEquals(info + info + info + "user: Unknown command\n", play(USER, "user /rider info", "user /RIDE info", "user /riderreloaded info", "user /rid info"));
	}

	@Test
	public void itemShowsAndGetitemGivesTheConfiguredItem() throws Exception{
		assertEquals("user: [Rider Reloaded] The actually used item is: GOLD_HOE\nuser receives GOLD_HOE\nconsole: [Rider Reloaded] You must be a player to do this command !\n",
				play(USER, "user /rider item", "user /rider getitem", "console /rider getitem"));
		// PIG is no constant of the stub Material, so the item no longer resolves; i and geti are
		// short forms.
		setConfig("item: PIG\n");
		String invalid = "user: [Rider Reloaded] Error: The actually used item is not valid; PIG\n";
		assertEquals(invalid + invalid, play(USER, "user /rider i", "user /rider geti"));
	}

	@Test
	public void setitemAndResetitemChangeTheSavedItemForAdminsOnly() throws Exception{
		assertEquals("admin: [Rider Reloaded] Item set: STICK\n", play(ADMIN, "admin hold STICK", "admin /rider setitem"));
		String refused = "user: [Rider Reloaded] You don't have permission !\n";
		assertEquals(refused + refused, play(USER, "user hold GOLD_HOE", "user /rider seti", "user /rider resetitem"));
		assertEquals("admin: [Rider Reloaded] The actually used item is: STICK\nadmin: [Rider Reloaded] The default item has been reset\n", play(ADMIN, "admin /rider item", "admin /rider ri"));
		assertTrue(new String(Files.readAllBytes(config().toPath())).contains("item: GOLD_HOE"));
	}

	@Test
	public void debugShowsTheListsAndAddAddsTheSender() throws Exception{
		assertEquals("user: accepter: []\nuser: accepted: []\nuser: accepter: [user]\nuser: accepted: [user]\n", play(USER, "user /rider debug add"));
	}

	@Test
	public void rightClickWithTheItemRides() throws Exception{
		// Trace: admin mounts the horse, user mounts admin, then admin clicking the user riding
		// them is refused; guest lacks rider.user, and clicking while holding STICK prints
		// nothing.
		assertEquals("admin rides horse\nuser rides admin\nadmin: [Rider Reloaded] You cannot do that !\nguest: [Rider Reloaded] You don't have permission !\n",
				play(ADMIN, USER, "join guest", "spawn horse", "admin hold GOLD_HOE", "admin click horse", "user hold GOLD_HOE", "user click admin",
						"admin click user", "guest hold GOLD_HOE", "guest click horse", "user hold STICK", "user click horse"));
	}

	@Test
	public void acceptRideLetsTheInvitedPlayerAcceptOneRide() throws Exception{
		setConfig("accept-ride: true\n");
		// With accept-ride on, accept before any invite fails, the first click only sends the
		// invite, the short form a grants one ride, and debug then shows both lists emptied.
		assertEquals("admin: [Rider Reloaded] You need to be invited by an another player to do that\n"
				+ "admin: [Rider Reloaded] user need to do /rider accept\nuser: [Rider Reloaded] admin want to ride you, do /rider accept\nuser: to accept\n"
				+ "user: [Rider Reloaded] you can now be rided by him (only one time) !\nadmin rides user\nadmin: accepter: []\nadmin: accepted: []\n",
				play(ADMIN, USER, "admin hold GOLD_HOE", "admin /rider accept", "admin click user", "user /rider a", "admin click user", "admin /rider debug"));
	}

	@Test
	public void disableForgetsPendingInvites() throws Exception{
		setConfig("accept-ride: true\n");
		play(ADMIN, USER, "admin hold GOLD_HOE", "admin click user");
		// This new server does not see the invite from the previous play, so accept fails as if
		// none were sent.
		assertEquals("user: [Rider Reloaded] You need to be invited by an another player to do that\n", play(USER, "user /rider accept"));
	}
}
