/*
 * Turns placed blocks of configured materials into protective blocks and cancels all damage to
 * players standing within their radius. Placing such a block with the pvpblock.canplace permission
 * records it in Data. Breaking it, or an explosion destroying it, removes the record again. The
 * Config and Data references are cached at construction, so both must already exist on the plugin.
 */
package com.mivivo.pvpblock;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public final class Listeners implements Listener {
	/* Variables */
	private Main plugin;
	private Config config;
	private Data data;
	
	public Listeners(Main plugin) {
		this.plugin = plugin;
		config = plugin.getPluginConfig();
		data = plugin.getPluginData();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onEntityDamageEvent(EntityDamageEvent e) {
		Entity defender = e.getEntity();
		if (!(defender instanceof Player))
			return;
		
		for (BlockData blockData : data.getBlockDatas()) {
			// Stored blocks whose material has left the config give no protection.
			Config.MaterialInfo materialInfo = config.getMaterialInfo(blockData.getMaterial());
			if (materialInfo == null)
				continue;
			// The world check comes first because Bukkit's distanceSquared throws for locations in
			// different worlds. Squared distances avoid a square root. For example, radius 5 gives
			// 25: a player 4 blocks away (16) is protected, one 6 away (36) is not.
			if (blockData.getBlock().getWorld().equals(defender.getLocation().getWorld())
					&& blockData.getBlock().getLocation().distanceSquared(defender.getLocation()) <= Math.pow(materialInfo.getRadius(), 2)) {
				// Any damage cause is cancelled, but only a direct player attacker gets the
				// message. For a projectile the damager is the projectile, not a player.
				if (e instanceof EntityDamageByEntityEvent) {
					Entity attacker = ((EntityDamageByEntityEvent)e).getDamager();
					if (attacker instanceof Player) {
						/* Check if it's enabled in the Config. */
						String message = config.getMessage();
						if (message != null)
							((Player)attacker).sendMessage(message);
					}
				}
				e.setCancelled(true);
				// One block in range is enough to protect the player.
				break;
			}
		}
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		Player player = e.getPlayer();
		// Without permission the block is still placed but never recorded.
		if (!player.hasPermission("pvpblock.canplace"))
			return;
		Block block = e.getBlock();
		if (config.getMaterialInfo(block.getType()) != null) {
			data.saveBlock(block);
			player.sendMessage(ChatColor.GREEN + "Created a no PvP block.");
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Player player = e.getPlayer();
		Block block = e.getBlock();
		if (!e.isCancelled() && config.getMaterialInfo(block.getType()) != null) {
			// Unrecorded blocks of a configured material break silently.
			if (data.hasBlock(block)) {
				data.deleteBlock(block);
				player.sendMessage(ChatColor.YELLOW + "Removed a no PvP block.");
			}
		}
	}
	
	/* onEntityExplode.
	 * Removes the entries of the blocks that the explosion destroys, then those whose blocks are
	 * no longer configured materials.
	 * */
	@EventHandler
	public void onEntityExplode(EntityExplodeEvent e) {
		if (!e.isCancelled())
			for (Block block : e.blockList())
				if (data.hasBlock(block))
					data.deleteBlock(block);
		// Runs even when the explosion is cancelled.
		data.cleanData(config);
	}
}
