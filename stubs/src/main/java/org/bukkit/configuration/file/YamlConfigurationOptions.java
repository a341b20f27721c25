// Stand-in for Paper's org.bukkit.configuration.file.YamlConfigurationOptions: save options.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    private boolean copyDefaults;
    private String header;

    public boolean copyDefaults() {
        return copyDefaults;
    }

    // When true, saving writes the defaults for keys the configuration lacks.
    public YamlConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public String header() {
        return header;
    }

    // Written as "# " comment lines at the top of the file.
    public YamlConfigurationOptions header(String value) {
        header = value;
        return this;
    }
}
