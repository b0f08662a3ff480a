package org.bukkit.event;

import java.lang.annotation.*;

/** Stand-in for the Bukkit API: marks a Listener's method that takes the events of its parameter's type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
}
