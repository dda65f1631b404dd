// Stand-in for the Paper API, not the real one: only the colour-code stripping the plugin calls.
package org.bukkit;

public final class ChatColor {

    private ChatColor() {
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("(?i)§[0-9A-FK-ORX]", "");
    }
}
