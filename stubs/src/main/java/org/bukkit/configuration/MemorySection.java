// Stand-in for Paper's org.bukkit.configuration.MemorySection: a section over a LinkedHashMap.
// Nested sections are LinkedHashMaps (key order kept); a section view shares its map with the root.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map;
    private final Configuration root;
    private final String prefix; // this section's full path plus ".", "" at the root

    // The root section: the subclass is the Configuration.
    protected MemorySection() {
        map = new LinkedHashMap<>();
        root = (Configuration) this;
        prefix = "";
    }

    private MemorySection(Map<String, Object> map, Configuration root, String prefix) {
        this.map = map;
        this.root = root;
        this.prefix = prefix;
    }

    // The map holding the last part of the path; null when absent (maps are made when create).
    private Map<String, Object> parent(String path, boolean create) {
        Map<String, Object> m = map;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object o = m.get(parts[i]);
            if (!(o instanceof Map)) {
                if (!create) return null;
                o = new LinkedHashMap<String, Object>();
                m.put(parts[i], o);
            }
            m = (Map<String, Object>) o;
        }
        return m;
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    // Own value (a section for a map), else def; defaults are not read.
    @Override
    public Object get(String path, Object def) {
        Map<String, Object> m = parent(path, false);
        Object o = m == null ? null : m.get(last(path));
        if (o instanceof Map) return new MemorySection((Map<String, Object>) o, root, prefix + path + ".");
        return o == null ? def : o;
    }

    // Own value, else the root's default for this path.
    @Override
    public Object get(String path) {
        Configuration d = root.getDefaults();
        return get(path, d == null ? null : d.get(prefix + path));
    }

    @Override
    public void set(String path, Object value) {
        Map<String, Object> m = parent(path, value != null);
        if (m == null) return;
        if (value == null) m.remove(last(path));
        else m.put(last(path), copy(value));
    }

    // Sections and maps become LinkedHashMaps with String keys, lists ArrayLists.
    protected static Object copy(Object v) {
        if (v instanceof MemorySection s) v = s.map;
        if (v instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, x) -> out.put(String.valueOf(k), copy(x)));
            return out;
        }
        if (v instanceof List<?> l) {
            List<Object> out = new ArrayList<>();
            l.forEach(x -> out.add(copy(x)));
            return out;
        }
        return v;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        keys(map, "", deep, keys);
        return keys;
    }

    private static void keys(Map<String, Object> m, String pre, boolean deep, Set<String> out) {
        m.forEach((k, v) -> {
            out.add(pre + k);
            if (deep && v instanceof Map) keys((Map<String, Object>) v, pre + k + ".", true, out);
        });
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public boolean isSet(String path) {
        return get(path, null) != null;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection s ? s : null;
    }

    private static String str(Object o, String def) {
        return o == null || o instanceof ConfigurationSection ? def : o.toString();
    }

    // A number, or a string holding one; else null.
    private static Number num(Object o) {
        if (o instanceof Number n) return n;
        try {
            return o instanceof String s ? Double.valueOf(s.trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String getString(String path) {
        return str(get(path), null);
    }

    @Override
    public String getString(String path, String def) {
        return str(get(path, null), def);
    }

    @Override
    public int getInt(String path) {
        return getInt(path, get(path) instanceof Number n ? n.intValue() : 0);
    }

    @Override
    public int getInt(String path, int def) {
        Number n = num(get(path, null));
        return n == null ? def : n.intValue();
    }

    @Override
    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean b && b;
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        return get(path, null) instanceof Boolean b ? b : def;
    }

    @Override
    public double getDouble(String path) {
        return getDouble(path, get(path) instanceof Number n ? n.doubleValue() : 0);
    }

    @Override
    public double getDouble(String path, double def) {
        Number n = num(get(path, null));
        return n == null ? def : n.doubleValue();
    }

    // Plain values of the list as text; an empty list when absent.
    @Override
    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        if (get(path) instanceof List<?> l) {
            for (Object o : l) {
                if (o != null && !(o instanceof Map || o instanceof List)) out.add(o.toString());
            }
        }
        return out;
    }
}
