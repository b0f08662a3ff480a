package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit API: a configuration read from YAML. */
public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Reader in) {
        super(new Yaml().<Map<?, ?>>load(in));
    }

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
            return new YamlConfiguration(in);
        } catch (IOException ex) {
            // Bukkit logs read errors other than a missing file; here every one silently gives an
            // empty configuration.
            return new YamlConfiguration(Reader.nullReader());
        }
    }

    public static YamlConfiguration loadConfiguration(InputStream in) {
        return new YamlConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
}
