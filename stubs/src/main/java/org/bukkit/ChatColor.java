package org.bukkit;

import java.util.regex.Pattern;

/** Stand-in for the Bukkit API: the colours the project uses, written as the game's colour codes. */
public enum ChatColor {
    GREEN('a'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char alternate, String text) {
        return text.replaceAll(Pattern.quote(String.valueOf(alternate)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
