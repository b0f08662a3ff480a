/*
 * Loads the plugin's settings from its config file into fields that the rest of the plugin reads.
 * The constructor first writes the default config if none exists and then parses it; reload()
 * re-reads the file and parses it again. Each key under the materials section becomes a material
 * that maps to a squared range, so callers can compare it directly with a squared distance. Names
 * that match no material are logged as warnings and skipped.
 */
package com.mivivo.pvpblock;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

public class PluginConfig {
    /**
     * Read from the static instance during field initialisation, so this class can only be built
     * after PvPBlock.onEnable has stored that instance.
     */
    private final PvPBlock plugin = PvPBlock.getPlugin();

    private FileConfiguration config = plugin.getConfig();

    private String noPvPMessage;
    private boolean prettyPrint;

    private Map<Material, Double> pvpBlockMaterials = new HashMap<>();

    public PluginConfig() {
        plugin.saveDefaultConfig();
        setValues();
    }

    private void setValues() {
        // '&' codes are turned into chat colours, so "&cNo PvP" is shown in red; a missing key
        // yields an empty message.
        noPvPMessage = ChatColor.translateAlternateColorCodes('&', config.getString("no-pvp-message", ""));
        prettyPrint = config.getBoolean("pretty-print-data", false);

        String section = "materials";
        // Clearing first means materials removed from the file are dropped when the config is
        // reloaded.
        pvpBlockMaterials.clear();

        for (String key : config.getConfigurationSection(section).getKeys(false)) {
            // Keys of the section are relative, so the full path is needed to read the range
            double range = Math.pow(config.getDouble(section + "." + key, 10), 2);
            // Only the text after the last dot is used as the material name.
            String materialName = key.substring(key.lastIndexOf('.') + 1);
            // The name is upper-cased and hyphens or spaces become underscores, so "red-wool" is
            // looked up as "RED_WOOL".
            Material material = Material.getMaterial(materialName.toUpperCase().replaceAll("[- ]", "_"));

            if (material != null) {
                pvpBlockMaterials.put(material, range);
            } else {
                this
                    .plugin
                    .getLogger()
                    .log(Level.WARNING, materialName + " is not a valid material");
            }
        }
    }

    public void reload() {
        plugin.reloadConfig();
        config = plugin.getConfig();
        setValues();
    }

    public String getNoPvPMessage() {
        return noPvPMessage;
    }

    public boolean shouldPrettyPrint() {
        return prettyPrint;
    }

    public boolean containsMaterial(Material material) {
        return pvpBlockMaterials.containsKey(material);
    }

    /**
     * Callers check containsMaterial first, because unboxing the result for an absent material
     * would throw.
     */
    public double getRangeOfMaterial(Material material) {
        return pvpBlockMaterials.get(material);
    }
}
