package com.mivivo.pvpblock;

import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class BlockData {
	private Block block;
	
	public BlockData(Block block) {
		this.block = block;
	}
	
	public Block getBlock() {
		return block;
	}
	
	public Material getMaterial() {
		return block.getType();
	}
	
	/**
	 * Parses the "world|x,y,z" form that toString writes. Returns null when the world isn't
	 * loaded, and throws when a part or a number is missing.
	 */
	public static BlockData dataToBlock(String data) {
		// split takes a regex, and a bare "|" would match the empty string between every
		// character.
		String[] dataSplit = data.split(Pattern.quote("|"));
		String world = dataSplit[0];
		String vector = dataSplit[1];
		String[] vectorSplit = vector.split(",");
		double x = Double.valueOf(vectorSplit[0]);
		double y = Double.valueOf(vectorSplit[1]);
		double z = Double.valueOf(vectorSplit[2]);
		World w = Bukkit.getWorld(world);
		if (w == null)
			return null;
		Location l = new Location(w, x, y, z);
		return new BlockData(w.getBlockAt(l));
	}
	
	@Override
	public String toString() {
		String result = "";
		result += block.getWorld().getName();
		// The comma-joined block coordinates here are what dataToBlock reads back.
		result += "|" + block.getLocation().toVector().toBlockVector();
		return result;
	}
}
