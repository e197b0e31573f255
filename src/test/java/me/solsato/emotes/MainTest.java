/*
 * Runs the Emotes plug-in end to end on the stub server and checks the text its commands print.
 * start writes config.yml, captures System.out and builds a server with alice, who holds
 * emotes.admin and emotes.ignore, and bob, who holds none. run sends one command line as a player
 * and returns only that command's output, which stub players print as "[name] message".
 */
package me.solsato.emotes;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	File config;

	// Emotes e1..eN in config.yml, or the default config for none.
	void start(int emotes) throws Exception {
		// The stub server gives the plug-in a data folder made of the plugins folder plus the
		// plug-in's name, so this is the file the plug-in reads.
		config = new File(folder.getRoot(), "Emotes/config.yml");
		if (emotes > 0) write(emotes);
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(folder.getRoot(), "alice:emotes.admin,emotes.ignore", "bob");
	}

	void write(int emotes) throws Exception {
		String yml = "Emotes:\n";
		// For 2 emotes this builds "Emotes:\n e1: e1 by %player%\n e2: e2 by %player%\n".
		for (int i = 1; i <= emotes; i++) yml += " e" + i + ": e" + i + " by %player%\n";
		config.getParentFile().mkdir();
		Files.write(config.toPath(), yml.getBytes());
	}

	String run(String player, String line) throws Exception {
		out.reset();
		server.dispatchCommand(server.getPlayer(player), line);
		return out.toString("UTF-8");
	}

	@Test
	public void paging() throws Exception {
		start(9);
		String page = run("bob", "emotes");
		// Page one stops at e8 and page two holds e9, so a page lists eight emotes.
		assertTrue(page.contains("/e8 ") && !page.contains("/e9 ") && page.contains("page 2"));
		page = run("bob", "emotes page 2");
		assertTrue(page.contains("/e9 ") && page.contains("page 1"));
		assertTrue(run("bob", "emotes page 3").contains("That page doesn't exist"));
		start(8);
		assertFalse(run("bob", "emotes").contains("page 2"));
	}

	@Test
	public void reload() throws Exception {
		start(1);
		// The file is written after start, so e2 only works once alice's reload has read the file
		// again.
		write(2);
		assertTrue(run("bob", "emotes reload").contains("don't have perms"));
		run("alice", "emotes reload");
		assertTrue(run("bob", "e2 alice").contains("[alice] e2 by bob"));
	}

	@Test
	public void ignore() throws Exception {
		start(0);
		assertTrue(run("bob", "emotes ignore").contains("perms to ignore"));
		run("alice", "emotes ignore");
		// Each ignore command toggles alice's name in the saved config.
		assertTrue(new String(Files.readAllBytes(config.toPath())).contains("alice"));
		run("alice", "emotes ignore");
		assertFalse(new String(Files.readAllBytes(config.toPath())).contains("alice"));
	}

	@Test
	public void emote() throws Exception {
		start(0);
		assertTrue(run("bob", "hug alice").contains("[alice] §6bob §3hugs §6alice\n[bob] §6bob §3hugs §6alice"));
		run("alice", "emotes ignore");
		assertEquals("[bob] §calice ignores all emotes\n", run("bob", "hug alice"));
		assertTrue(run("bob", "hug").contains("/hug <player>"));
		assertTrue(run("bob", "hug carol").contains("carol is not online"));
	}
}
