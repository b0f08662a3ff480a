package com.mivivo.pvpblock;

import com.google.gson.Gson;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the auto-updater library, whose release server can't be had here: reads the JSON list of releases at
 * updater.url + id and downloads the newest into plugins/update/ when its version is not the plug-in's.
 */
public class Updater {
    public enum UpdateType { DEFAULT }

    public enum UpdateResult { SUCCESS, NO_UPDATE, FAIL }

    private UpdateResult result;

    /**
     * The library this imitates runs its check and download on a thread of its own, with getResult
     * waiting for it; this stub does all of it here in the constructor.
     */
    public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
        try (Reader in = new InputStreamReader(new URL(System.getProperty("updater.url") + id).openStream(), StandardCharsets.UTF_8)) {
            Release[] releases = new Gson().fromJson(in, Release[].class);
            Release newest = releases[releases.length - 1];
            String version = YamlConfiguration.loadConfiguration(plugin.getResource("plugin.yml")).getString("version");
            result = UpdateResult.NO_UPDATE;
            if (!newest.name.endsWith(" v" + version)) {
                if (announce) {
                    plugin.getLogger().info("Downloading " + newest.name);
                }
                File folder = new File(plugin.getDataFolder().getParentFile(), "update");
                folder.mkdirs();
                try (InputStream download = new URL(newest.downloadUrl).openStream()) {
                    Files.copy(download, new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                result = UpdateResult.SUCCESS;
            }
        } catch (Exception ex) {
            result = UpdateResult.FAIL;
            plugin.getLogger().warning("Could not check for updates: " + ex);
        }
    }

    public UpdateResult getResult() {
        return result;
    }

    private static class Release {
        String name;
        String downloadUrl;
    }
}
