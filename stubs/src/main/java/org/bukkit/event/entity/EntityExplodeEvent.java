package org.bukkit.event.entity;

/** Stand-in for the Bukkit API: an explosion has destroyed blocks. */
public class EntityExplodeEvent {
}
