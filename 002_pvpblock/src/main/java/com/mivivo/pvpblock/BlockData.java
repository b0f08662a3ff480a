/*
 * Turns a stored block into text of the form world name, a pipe, then the block's integer x,y,z,
 * and parses that text back into a block. Parsing returns null when the named world isn't loaded.
 */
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
	
	public static BlockData dataToBlock(String data) {
		// The pipe is quoted because a bare "|" is a regex alternation and would split between
		// every character. Input without a pipe or three numbers throws instead of returning null.
		String[] dataSplit = data.split(Pattern.quote("|"));
		String[] vectorSplit = dataSplit[1].split(",");
		double x = Double.valueOf(vectorSplit[0]);
		double y = Double.valueOf(vectorSplit[1]);
		double z = Double.valueOf(vectorSplit[2]);
		World world = Bukkit.getWorld(dataSplit[0]);
		if (world == null)
			return null;
		return new BlockData(world.getBlockAt(new Location(world, x, y, z)));
	}
	
	@Override
	public String toString() {
		return block.getWorld().getName() + "|" + block.getLocation().toVector().toBlockVector();
	}
}
