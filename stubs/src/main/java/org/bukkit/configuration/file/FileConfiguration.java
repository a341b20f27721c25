// Stand-in for Paper's org.bukkit.configuration.file.FileConfiguration: a configuration kept as text.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.file.Files;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection implements Configuration {
    private Configuration defaults;

    @Override
    public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new YamlConfiguration();
        defaults.set(path, value);
    }

    @Override
    public void setDefaults(Configuration defaults) {
        this.defaults = defaults;
    }

    @Override
    public Configuration getDefaults() {
        return defaults;
    }

    public abstract String saveToString();

    // Replaces the contents; throws IllegalArgumentException on text that is not a map.
    public abstract void loadFromString(String contents);

    public void save(File file) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        Files.writeString(file.toPath(), saveToString());
    }

    public void load(File file) throws IOException {
        loadFromString(Files.readString(file.toPath()));
    }

    // Reads the reader to its end and closes it.
    public void load(Reader reader) throws IOException {
        StringWriter w = new StringWriter();
        try (reader) {
            reader.transferTo(w);
        }
        loadFromString(w.toString());
    }
}
