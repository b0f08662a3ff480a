package org.bukkit.event;

/** Stand-in for the Bukkit API: an event, which a listener may cancel. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
