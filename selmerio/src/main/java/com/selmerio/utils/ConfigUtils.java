/*
 * Thin accessors over the plugin config that prefix a section name to the key and supply a
 * fallback when the path is missing.
 */
package com.selmerio.utils;

import com.selmerio.SelmeRio;

public class ConfigUtils {
    private final SelmeRio plugin;

    public ConfigUtils(SelmeRio plugin) {
        this.plugin = plugin;
    }

    public String getMessage(String key) {
        // A missing message yields a visible placeholder naming the key.
        return plugin.getConfig().getString("messages." + key, "Message not found: " + key);
    }

    public String getColorName(String key) {
        return plugin.getConfig().getString("colors." + key, "WHITE");
    }

    public boolean getFeatureEnabled(String feature) {
        return plugin.getConfig().getBoolean("features." + feature, true);
    }

    public int getLivesSetting(String setting) {
        return plugin.getConfig().getInt("lives." + setting, 5);
    }
}
