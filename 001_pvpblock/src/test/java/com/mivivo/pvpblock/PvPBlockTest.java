package com.mivivo.pvpblock;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starts the plug-in in the stand-in server and types the lines a user would. */
public class PvPBlockTest {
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
        return new File(folder.getRoot(), "plugins/PvPBlock/" + name);
    }

    private String text(String name) throws IOException {
        return Files.readString(file(name).toPath());
    }

    private void write(String name, String text) throws IOException {
        file(name).getParentFile().mkdirs();
        Files.writeString(file(name).toPath(), text);
    }

    @Test
    public void startWritesConfigAndDataAndSkipsUnknownMaterials() throws Exception {
        run("");
        assertTrue(text("config.yml").contains("gold block: 10"));
        // With nothing recorded the first start leaves data.json empty; the break test shows that
        // an emptied record is written as "[]" instead.
        assertEquals("", text("data.json"));
        write("config.yml", "materials:\n  nothing: 3\n  gold block: 10\n");
        // Players appear at 0 0 0 in world, so b stands on the gold block, which still protects
        // after the bad material name is skipped.
        String out = run("op a\nplace a gold_block 0 0 0\ndamage b");
        assertTrue(out.contains("[PvPBlock] WARNING: nothing is not a valid material"));
        assertTrue(out.endsWith("Damage cancelled\n"));
    }

    @Test
    public void placingRecordsOnlyConfiguredBlocksOfPlayersWithThePermission() throws Exception {
        assertTrue(run("op a\nplace a gold_block 1 2 3\nplace b gold_block 7 8 9\nplace a stone 4 5 6")
                .contains("[a] §aCreated a no PvP block."));
        assertTrue(text("data.json").matches("\\[\\{\"world\":\"[-0-9a-f]+\",\"x\":1.0,\"y\":2.0,\"z\":3.0}]"));
        // Only this key is set; the following run writes the JSON indented by two spaces.
        write("config.yml", "pretty-print-data: true\n");
        run("place a gold_block 1 2 3");
        assertTrue(text("data.json").contains("\n  {\n    \"world\""));
    }

    @Test
    public void damageInRangeIsCancelledAndAPlayerAttackerTold() throws Exception {
        // Radius 10 from the default config: b at z 10 is still protected and at z 11 not, a at
        // the same point in world_nether is not, and only the player attack in range sends the
        // notice.
        assertTrue(run("op a\nplace a gold_block 0 0 0\ntp b 0 0 10\ndamage b a\ntp b 0 0 11\ndamage b a\ndamage a\ntp a 0 0 0 world_nether\ndamage a")
                .endsWith("[a] §cYou can't hurt players here.\nDamage cancelled\nDamage not cancelled\nDamage cancelled\nDamage not cancelled\n"));
        write("config.yml", "no-pvp-message: ''\n");
        assertEquals("Damage cancelled\n", run("damage b a"));
    }

    @Test
    public void breakingARecordedBlockEndsItsProtection() throws Exception {
        assertTrue(run("op a\nplace a gold_block 0 0 0\nbreak b 0 0 0 cancelled\ndamage a\nbreak b 0 0 0\ndamage a")
                .endsWith("Damage cancelled\n[b] §eRemoved a no PvP block.\nDamage not cancelled\n"));
        assertEquals("[]", text("data.json"));
    }

    @Test
    public void reloadTakesUpEditsOfConfigAndData() throws Exception {
        // Just before the reload line is handed on, the config is cut to diamond block and the
        // gold entry moved to z 50, onto b's unrecorded diamond block; afterwards a is unprotected
        // at the origin and protected at z 45, 5 from that entry.
        String out = run(new BufferedReader(new StringReader(
                "op a\nplace a gold_block 0 0 0\nplace b diamond_block 0 0 50\npvpblock\npvpblock reload\ndamage a\ntp a 0 0 45\ndamage a")) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();
                if ("pvpblock reload".equals(line)) {
                    write("config.yml", "materials:\n  diamond block: 5\n");
                    write("data.json", text("data.json").replace("\"z\":0.0", "\"z\":50.0"));
                }
                return line;
            }
        });
        assertTrue(out.endsWith("/pvpblock reload\n§aReloaded config.yml and data.json.\nDamage not cancelled\nDamage cancelled\n"));
    }

    @Test
    public void restartKeepsRecordedBlocks() throws Exception {
        run("op a\nplace a gold_block 0 0 0");
        assertEquals("Damage cancelled\n", run("damage a"));
    }
}
