/*
 * Reads config.yml into the auto-update flag, a per-material protection radius and an optional
 * player message. It then prunes data.yml and rebuilds the plugin's in-memory set of protective
 * blocks from what remains. The constructor calls plugin.getPluginData(), so the Data instance
 * must exist before this class is built. Listeners query getMaterialInfo and getMessage on every
 * relevant event.
 */
package com.mivivo.pvpblock;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

public final class Config {
	/* Variables */
	private Main plugin;
	private FileConfiguration config;
	private HashSet<MaterialInfo> materialInfos = new HashSet<MaterialInfo>();
	private boolean autoUpdated;
	private String message;
	
	public Config(Main plugin) {
		this.plugin = plugin;
		// Writes the bundled config.yml to the data folder only when no file is there yet.
		plugin.saveDefaultConfig();
		config = plugin.getConfig();
		setValues();
	}
	
	public void setValues() {
		/* auto-update */
		String currentPath = "auto-update";
		// Missing or non-boolean values turn auto-update off.
		autoUpdated = config.isBoolean(currentPath) && config.getBoolean(currentPath);
		
		/* blocks */
		currentPath = "blocks";
		for (String mat : config.getConfigurationSection(currentPath).getKeys(false)) {
			String materialPath = currentPath+"."+mat;
			// Keys are normalised before lookup, so a key "glass pane" becomes "GLASS_PANE".
			Material material = Material.getMaterial(mat.toUpperCase().replaceAll(Pattern.quote(" "), "_"));
			// Read before validation. The value is only used once the checks below accept an int
			// or a double.
			double radius = config.getDouble(materialPath);
			
			if (material == null)
				plugin.getLogger().log(Level.WARNING, "Invalid material " + mat);
			else if (!config.isDouble(materialPath) && !config.isInt(materialPath))
				plugin.getLogger().log(Level.WARNING, "Invalid radius for material " + mat);
			else
				materialInfos.add(new MaterialInfo(material, radius));
		}
		
		/* message */
		currentPath = "message";
		if (config.isString(currentPath)) {
			message = ChatColor.translateAlternateColorCodes('&',  config.getString(currentPath));
			// An empty message counts as disabled. Listeners send nothing when getMessage() is
			// null.
			if (message.isEmpty())
				message = null;
		}
		else {
			message = null;
			plugin.getLogger().log(Level.WARNING, "Invalid message \"" + config.get(currentPath) +"\"");
		}
		
		Data data = plugin.getPluginData();
		FileConfiguration dataFile = data.getData();
		// Must follow the material loop, because cleanData asks getMaterialInfo whether each
		// stored block's material is still configured.
		data.cleanData(this);
		
		/* data */
		for (String key : dataFile.getKeys(false)) {
			// "id" holds the counter used to name new entries, not a block.
			if (key.equals("id"))
				continue;
			// Entries in worlds that aren't loaded are skipped by setBlock.
			data.setBlock(dataFile.getString(key));
		}
		
		data.saveData();
		
		/* Check for different config files */
		Set<String> currentKeys = config.getKeys(true);
		Set<String> defaultKeys = config.getDefaults().getKeys(true);
		// Comparing in both directions warns about keys that are missing as well as keys that are
		// extra.
		if (!currentKeys.containsAll(defaultKeys) || !defaultKeys.containsAll(currentKeys)) {
			plugin.getLogger().log(Level.WARNING, "Your config.yml doesn't match this version's. Try removing the current file and restarting the server."); 
		}
	}
	
	/**
	 * Both files are reread and the cached config reference is replaced first. Blocks and
	 * materials are then cleared, because setValues only adds to them and old entries would
	 * otherwise remain.
	 */
	public void reload() {
		plugin.reloadConfig();
		plugin.getPluginData().reloadData();
		config = plugin.getConfig();
		plugin.getPluginData().clearBlockDatas();
		materialInfos.clear();
		setValues();
	}
	
	public boolean isAutoUpdated() {
		return autoUpdated;
	}
	
	public String getMessage() {
		return message;
	}
	
	/* Returns the MaterialInfo instance of the specified material if it's specified in config. */
	public MaterialInfo getMaterialInfo(Material material) {
		// Linear scan that returns the first match. Null means the material gives no protection.
		for (MaterialInfo matInfo : materialInfos) {
			if (matInfo.getMaterial() == material) {
				return matInfo;
			}
		}
		return null;
	}
	
	
	/* MaterialInfo.
	 * Holds the radius configured for a material. */
	public final class MaterialInfo {
		private Material material;
		private double radius;
		
		public MaterialInfo(Material material, double radius) {
			this.material = material;
			this.radius = radius;
		}

		public Material getMaterial() {
			return material;
		}

		public double getRadius() {
			return radius;
		}
	}
}
