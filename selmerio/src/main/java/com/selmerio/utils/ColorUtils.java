/*
 * Helpers that map a player's lives to a text color. getColorForLives picks from a configurable
 * scale relative to the maximum lives, getChatColorForLives uses a fixed table of legacy chat
 * colors, and colorize converts ampersand color codes.
 */
package com.selmerio.utils;

import com.selmerio.SelmeRio;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.ChatColor;

public class ColorUtils {
    public static String colorize(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public static Component getPlayerDisplayName(SelmeRio plugin, String playerName, int lives) {
        TextColor color = getColorForLives(plugin, lives);
        return Component.text(playerName + " (" + lives + ")", color);
    }

    public static TextColor getColorForLives(SelmeRio plugin, int lives) {
        int maxLives = plugin.getLivesManager().getMaxLives();
        if (maxLives <= 0) return NamedTextColor.GRAY; // safety for misconfigured max lives

        // Build scale from config list; the first entry is used at full lives.
        List<String> scaleNames = plugin.getConfig().getStringList("colors.scale");
        List<NamedTextColor> scale = new ArrayList<>();
        // Unrecognised names are skipped, so a list with no valid names falls through to the
        // default scale below.
        if (scaleNames != null && !scaleNames.isEmpty()) {
            for (String name : scaleNames) {
                try {
                    NamedTextColor named = NamedTextColor.NAMES.value(name.toLowerCase());
                    if (named != null) {
                        scale.add(named);
                    }
                } catch (Exception ignored) {
                    // invalid color name, skip
                }
            }
        }
        if (scale.isEmpty()) {
            // Fall back to the default scale
            scale.add(NamedTextColor.BLUE);
            scale.add(NamedTextColor.GREEN);
            scale.add(NamedTextColor.YELLOW);
            scale.add(NamedTextColor.GOLD);
            scale.add(NamedTextColor.RED);
        }
        
        // Lives are clamped to 0..maxLives before dividing, so negative or excess counts map to
        // the ends of the scale.
        double ratio = (double) Math.max(0, Math.min(lives, maxLives)) / maxLives; // 0..1
        // Interpolate position over list size
        int idx = (int) Math.floor((scale.size() - 1) * (1.0 - ratio)); // more lives => earlier entry in the scale
        idx = Math.max(0, Math.min(idx, scale.size() - 1));
        return scale.get(idx);
    }

    public static ChatColor getChatColorForLives(int lives) {
        // Ignores config and maximum lives; counts outside 1..5, including 0, give gray.
        switch (lives) {
            case 1: return ChatColor.RED;
            case 2: return ChatColor.GOLD;
            case 3: return ChatColor.YELLOW;
            case 4: return ChatColor.GREEN;
            case 5: return ChatColor.DARK_GREEN;
            default: return ChatColor.GRAY;
        }
    }
}
