// Stand-in for Paper's org.bukkit.Material: the item types the plugin and its config name.
package org.bukkit;

import java.util.Locale;

public enum Material implements Keyed {
    AIR, ARROW, BARRIER, BEACON, BLACK_DYE, BLUE_DYE, BOOK, COPPER_BLOCK, CRAFTING_TABLE, CYAN_DYE,
    DIAMOND, DIAMOND_BLOCK, DIRT, ENCHANTED_BOOK(1), GLASS, GRAY_DYE, GRAY_STAINED_GLASS_PANE,
    LIME_CONCRETE, LIME_DYE, MAGENTA_DYE, NAME_TAG, NETHERITE_BLOCK, NETHERITE_INGOT, NETHER_STAR,
    OBSIDIAN, ORANGE_DYE, PAPER, PLAYER_HEAD, REDSTONE_BLOCK, RED_CONCRETE, RED_DYE, STONE,
    TOTEM_OF_UNDYING(1), WHITE_DYE, YELLOW_DYE;

    private final int maxStack;

    Material() {
        this(64);
    }

    Material(int maxStack) {
        this.maxStack = maxStack;
    }

    // Case-insensitive, an optional "minecraft:" prefix; null when unknown.
    public static Material matchMaterial(String name) {
        // A null name throws NullPointerException here; Bukkit rejects it with
        // IllegalArgumentException.
        String s = name.toUpperCase(Locale.ROOT);
        if (s.startsWith("MINECRAFT:")) s = s.substring(10);
        s = s.replaceAll("\\s+", "_").replaceAll("\\W", "");
        for (Material m : values()) {
            if (m.name().equals(s)) return m;
        }
        return null;
    }

    @Override
    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }

    public boolean isAir() {
        return this == AIR;
    }

    public int getMaxStackSize() {
        return maxStack;
    }
}
