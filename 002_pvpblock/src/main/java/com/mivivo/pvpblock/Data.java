package com.mivivo.pvpblock;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class Data {
    /* Variables */
	private Main plugin;
	private static final String DATA_NAME = "data.yml";
	private FileConfiguration data = null; /* The loaded datafile */
	private File file = null; /* The saved dataFile */
	private HashSet<BlockData> blockDatas = new HashSet<BlockData>();
	
	public Data(Main plugin) {
		this.plugin = plugin;
	}
	
	/* reloadData().
	 * This reloads data from the data file.
	 * */
	public void reloadData() {
		// The file is resolved only on the first load. Later reloads reuse it.
		if (data == null) {
			file = new File(plugin.getDataFolder(), DATA_NAME);
		}
		data = YamlConfiguration.loadConfiguration(file);
		InputStream defaultFileStream = plugin.getResource(DATA_NAME);
		if (defaultFileStream != null) {
			/* Use the bundled data file as defaults, if there is one. */
			data.setDefaults(YamlConfiguration.loadConfiguration(defaultFileStream));
		}
	}
	
	/* getData().
	 * Loads the data file first if it isn't loaded yet.
	 * */
	public FileConfiguration getData() {
		if (data == null) {
			reloadData();
		}
		return data;
	}
	
	/* saveData().
	 * Saves data to the retained file.
	 * */
	public void saveData() {
		// Does nothing until the data has been loaded once.
		if (data != null && file != null) {
			/* If data exists. */
			try {
				getData().save(file);
			}
			catch (IOException ex) {
				plugin.getLogger().log(Level.SEVERE, "Could not save " + DATA_NAME + " to " + file, ex);
			}
		}
	}
	
	/* saveBlock().
	 * Used for saving blocks to data.yml.
	 * */
	public void saveBlock(Block block) {
		BlockData blockData = new BlockData(block);
		// The counter starts at 0 and only grows. If it is absent it becomes 0, then 0 becomes 1,
		// and so on, so a deleted entry's key is never reused.
		int id = getData().getInt("id", -1);
		if (id == -1) {
			getData().set("id", 0);
			id = 0;
		}
		else {
			getData().set("id", ++id);
		}
		// Placing on the same spot again adds another file entry and another set element.
		blockDatas.add(blockData);
		
		getData().set(String.valueOf(id), blockData.toString());
		saveData();
	}
	
	/* setBlock().
	 * Sets the block using BlockData.
	 * */
	public void setBlock(String value) {
		// An entry whose world isn't loaded is left in the file but not held in memory.
		BlockData blockData = BlockData.dataToBlock(value);
		if (blockData == null)
			return;
		blockDatas.add(blockData);
	}
	
	/* deleteBlock().
	 * Deletes the block from data.yml
	 * */
	public void deleteBlock(Block block) {
		// Only the first matching file entry is removed, while every matching in-memory entry is.
		for (String key : getData().getKeys(false)) {
			if (key.equals("id"))
				continue;
			BlockData blockData = BlockData.dataToBlock(getData().getString(key));
			if (blockData == null)
				continue;
			if (blockData.getBlock().equals(block)) {
				getData().set(key, null);
				saveData();
				/* BlockData has no equals(), so match saved entries by their block. */
				Iterator<BlockData> saved = blockDatas.iterator();
				while (saved.hasNext()) {
					if (saved.next().getBlock().equals(block))
						saved.remove();
				}
				break;
			}
		}
	}
	
	/* hasBlock().
	 * Loops through saved block datas to check if it has a block saved.
	 * */
	public boolean hasBlock(Block block) {
		for (BlockData blockData : blockDatas) {
			if (blockData.getBlock().equals(block)) {
				return true;
			}
		}
		return false;
	}
	
	public void clearBlockDatas() {
		blockDatas.clear();
	}
	
	public HashSet<BlockData> getBlockDatas() {
		return blockDatas;
	}
	
	/* cleanData().
	 * Loops through the data file to see if the material exists in the config. If not, delete it.
	 * */
	public void cleanData(Config config) {
		// This removes entries whose world isn't loaded or whose block is now an unconfigured
		// type, so a replaced or destroyed block loses its entry. Only the file changes here; the
		// in-memory set keeps those entries.
		for (String key : getData().getKeys(false)) {
			if (key.equals("id"))
				continue;
			BlockData blockData = BlockData.dataToBlock(getData().getString(key));
			if (blockData == null || config.getMaterialInfo(blockData.getMaterial()) == null) {
				getData().set(key, null);
				saveData();
			}
		}
	}
}
