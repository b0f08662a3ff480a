/*
 * Cancels every damage event to a player whose location Data reports in range, telling a player
 * attacker the configured message, and keeps Data in step with blocks: a permitted player placing
 * a configured material adds the block's location, and an uncancelled break of a recorded block
 * removes it. Constructing the object registers it with the plug-in manager, so PvPBlock's config
 * and data must exist before then.
 */
package com.mivivo.pvpblock;

import com.mivivo.pvpblock.data.Data;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class Listeners implements Listener {
    /**
     * Fetched once; ReloadCommand reloads these same objects in place, so edits reach this
     * listener without registering it again.
     */
    private final PvPBlock plugin = PvPBlock.getPlugin();
    private final PluginConfig pluginConfig = plugin.getPluginConfig();
    private final Data data = plugin.getData();

    public Listeners() {
        this
            .plugin
            .getServer()
            .getPluginManager()
            .registerEvents(this, plugin);
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent e) {
        // Only players are protected, from every cause of damage.
        if (!(e.getEntity() instanceof Player) || !data.locationInRange(e.getEntity().getLocation())) {
            return;
        }

        e.setCancelled(true);

        if (e instanceof EntityDamageByEntityEvent) {
            Entity attacker = ((EntityDamageByEntityEvent) e).getDamager();
            String message = pluginConfig.getNoPvPMessage();

            // An empty message turns the notice off.
            if (attacker instanceof Player && !message.isEmpty()) {
                ((Player) attacker).sendMessage(message);
            }
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        Player player = e.getPlayer();

        if (player.hasPermission("pvpblock.canplace") && pluginConfig.containsMaterial(e.getBlock().getType())) {
            data.addEntry(e.getBlock().getLocation());
            player.sendMessage(ChatColor.GREEN + "Created a no PvP block.");
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        // removeEntry reports whether the location was recorded, so ordinary breaks send nothing,
        // and a cancelled break keeps its protection.
        if (!e.isCancelled() && data.removeEntry(e.getBlock().getLocation())) {
            e.getPlayer().sendMessage(ChatColor.YELLOW + "Removed a no PvP block.");
        }
    }
}
