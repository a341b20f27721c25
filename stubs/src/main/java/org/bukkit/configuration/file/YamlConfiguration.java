// Stand-in for Paper's org.bukkit.configuration.file.YamlConfiguration: YAML text via SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

@SuppressWarnings("unchecked")
public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return options;
    }

    @Override
    public String saveToString() {
        Map<String, Object> out = map;
        if (options.copyDefaults() && getDefaults() instanceof MemorySection d) {
            out = (Map<String, Object>) copy(d);
            merge(out, map);
        }
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String dump = new Yaml(o).dump(out);
        StringBuilder sb = new StringBuilder();
        if (options.header() != null) {
            for (String line : options.header().split("\n")) sb.append("# ").append(line).append('\n');
            sb.append('\n');
        }
        return sb.append(dump.equals("{}\n") ? "" : dump).toString();
    }

    // Own values over the defaults, section by section.
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        from.forEach((k, v) -> {
            if (v instanceof Map && into.get(k) instanceof Map) merge((Map<String, Object>) into.get(k), (Map<String, Object>) v);
            else into.put(k, copy(v));
        });
    }

    @Override
    public void loadFromString(String contents) {
        Object o = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        // Bukkit throws its checked InvalidConfigurationException here, not
        // IllegalArgumentException.
        if (o != null && !(o instanceof Map)) throw new IllegalArgumentException("Top level is not a map");
        map.clear();
        if (o != null) map.putAll((Map<String, Object>) copy(o));
    }

    // A missing or unreadable file gives an empty configuration.
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        // Failures print to System.err, RuntimeExceptions included; Bukkit logs IOException and
        // InvalidConfigurationException through its logger and lets a RuntimeException pass.
        try {
            if (file.isFile()) c.load(file);
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return c;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            c.load(reader);
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load configuration: " + e);
        }
        return c;
    }
}
