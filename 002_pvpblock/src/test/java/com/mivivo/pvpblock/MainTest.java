package com.mivivo.pvpblock;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* Starts the plug-in in the stand-in server and types the lines a user would. */
public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private String run(String lines) throws Exception {
		return run(new BufferedReader(new StringReader(lines)));
	}
	
	private String run(BufferedReader in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server.run(folder.getRoot(), in, new PrintStream(out, true), new File("target/classes"));
		return out.toString();
	}
	
	private File file(String name) {
		return new File(folder.getRoot(), "plugins/" + name);
	}
	
	private String text(String name) throws IOException {
		return Files.readString(file(name).toPath());
	}
	
	private void write(String name, String text) throws IOException {
		file(name).getParentFile().mkdirs();
		Files.writeString(file(name).toPath(), text);
	}
	
	/**
	 * Updates off, gold blocks of radius 5, and a message whose &c turns into the § colour code
	 * seen in the expected output.
	 */
	private static final String CONFIG = "auto-update: false\nmessage: '&cNo.'\nblocks:\n  gold block: 5\n";
	
	@Test
	public void startWarnsOfInvalidBlocksAndAnOutdatedConfig() throws Exception {
		assertEquals("", run(""));
		assertTrue(text("PvPBlock/config.yml").contains("gold block: 5"));
		write("PvPBlock/config.yml", "auto-update: false\nmessage: ''\nblocks:\n  nothing: 5\n  stone: x\n");
		// One warning for each bad block entry, then the version-mismatch warning for this file,
		// and nothing else.
		assertEquals("[PvPBlock] WARNING: Invalid material nothing\n[PvPBlock] WARNING: Invalid radius for material stone\n"
				+ "[PvPBlock] WARNING: Your config.yml doesn't match this version's. Try removing the current file and restarting the server.\n", run(""));
	}
	
	@Test
	public void placingStoresConfiguredBlocksOfPlayersWithThePermissionUnderTheNextId() throws Exception {
		// Only a's first and last placements are stored, b lacking op and stone not being
		// configured; ids start at 0 and id keeps the last one used.
		assertTrue(run("op a\nplace a gold_block 1 2 3\nplace b gold_block 7 8 9\nplace a stone 4 5 6\nplace a gold_block 0 0 0")
				.endsWith("[a] §aCreated a no PvP block.\n"));
		assertEquals("id: 1\n'0': world|1.0,2.0,3.0\n'1': world|0.0,0.0,0.0\n", text("PvPBlock/data.yml"));
	}
	
	@Test
	public void damageWithinTheRadiusIsCancelledWhateverItsCause() throws Exception {
		write("PvPBlock/config.yml", CONFIG);
		// Radius 5: z 5 is protected, z 6 is not, nor is the same point in world_nether.
		assertTrue(run("op a\nplace a gold_block 0 0 0\ntp b 0 0 5\ndamage b a\ntp b 0 0 6\ndamage b a\ndamage a\ntp a 0 0 0 world_nether\ndamage a")
				.endsWith("[a] §cNo.\nDamage cancelled\nDamage not cancelled\nDamage cancelled\nDamage not cancelled\n"));
		write("PvPBlock/config.yml", CONFIG.replace("'&cNo.'", "''"));
		// Reversed roles: a is hurt with b attacking, and the empty message sends no notice.
		assertEquals("Damage cancelled\n", run("damage a b"));
	}
	
	@Test
	public void breakingAStoredBlockRemovesItsEntry() throws Exception {
		assertTrue(run("op a\nplace a gold_block 0 0 0\nbreak b 0 0 0 cancelled\ndamage a\nbreak b 0 0 0\ndamage a")
				.endsWith("Damage cancelled\n[b] §eRemoved a no PvP block.\nDamage not cancelled\n"));
		assertEquals("id: 0\n", text("PvPBlock/data.yml"));
	}
	
	@Test
	public void explosionRemovesEntriesWhoseBlocksAreGone() throws Exception {
		run("op a\nplace a gold_block 0 0 0\nplace a gold_block 9 0 0\nexplode 0 0 0");
		assertEquals("id: 1\n'1': world|9.0,0.0,0.0\n", text("PvPBlock/data.yml"));
	}
	
	@Test
	public void reloadTakesUpEditsOfConfigAndData() throws Exception {
		String out = run(new BufferedReader(new StringReader(
				"op a\nplace a gold_block 0 0 0\nplace b diamond_block 0 0 50\npvpblock\npvpblock reload\ndamage a\ntp a 0 0 48\ndamage a")) {
			@Override
			public String readLine() throws IOException {
				String line = super.readLine();
				if ("pvpblock reload".equals(line)) {
					write("PvPBlock/config.yml", CONFIG.replace("gold", "diamond"));
					write("PvPBlock/data.yml", "id: 5\n'5': world|0.0,0.0,50.0\n");
				}
				return line;
			}
		});
		assertTrue(out.contains("\n/pvpblock reload\n"));
		assertTrue(out.endsWith("§aReloaded config.yml and data.yml.\nDamage not cancelled\nDamage cancelled\n"));
	}
	
	@Test
	public void restartKeepsStoredBlocks() throws Exception {
		run("op a\nplace a gold_block 0 0 0");
		assertEquals("Damage cancelled\n", run("damage a"));
	}
	
	@Test
	public void autoUpdateDownloadsANewerVersionIntoTheUpdateFolder() throws Exception {
		System.setProperty("updater.url", folder.getRoot().toURI().toString());
		File list = folder.newFile("70676");
		Files.writeString(list.toPath(), "[{\"name\":\"PvPBlock v1.1\",\"downloadUrl\":\"" + list.toURI() + "\"}]");
		assertEquals("", run(""));
		write("PvPBlock/config.yml", CONFIG.replace("false", "true"));
		// A newest release not named v1.0 lands in plugins/update under the plug-in file's name,
		// classes; one named v1.0 fetches nothing.
		assertTrue(run("").endsWith("INFO: An update was found and downloaded.\n"));
		assertTrue(file("update/classes").exists());
		Files.delete(file("update/classes").toPath());
		Files.writeString(list.toPath(), "[{\"name\":\"PvPBlock v1.0\",\"downloadUrl\":\"" + list.toURI() + "\"}]");
		assertEquals("", run(""));
		assertFalse(file("update/classes").exists());
	}
}
