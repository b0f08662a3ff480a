package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API: keys that hold values or sections, a section being a FileConfiguration too. A getter
 * falls back to the defaults when the file lacks the path, and to its own default when neither has it.
 */
public class FileConfiguration {
    private final Map<String, Object> map = new LinkedHashMap<>();
    private FileConfiguration defaults;

    FileConfiguration(Map<?, ?> values) {
        if (values != null) {
            values.forEach((key, value) -> map.put(String.valueOf(key),
                    value instanceof Map<?, ?> section ? new FileConfiguration(section) : value));
        }
    }

    public Object get(String path) {
        int dot = path.indexOf('.');
        Object value = map.get(dot < 0 ? path : path.substring(0, dot));
        if (dot >= 0) {
            value = value instanceof FileConfiguration section ? section.get(path.substring(dot + 1)) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    /**
     * Given a default, Bukkit returns it for a missing path without consulting the defaults
     * section; this stub tries the defaults first, as do its other getters taking a default.
     */
    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number value ? value.doubleValue() : def;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number value ? value.intValue() : def;
    }

    public boolean isBoolean(String path) {
        return get(path) instanceof Boolean;
    }

    public boolean isDouble(String path) {
        return get(path) instanceof Double;
    }

    public boolean isInt(String path) {
        return get(path) instanceof Integer;
    }

    public boolean isString(String path) {
        return get(path) instanceof String;
    }

    public FileConfiguration getConfigurationSection(String path) {
        return get(path) instanceof FileConfiguration section ? section : null;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof FileConfiguration section) {
                section.getKeys(true).forEach(path -> keys.add(key + "." + path));
            }
        });
        return keys;
    }

    public FileConfiguration getDefaults() {
        return defaults;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    /**
     * Unlike Bukkit, a dotted path is stored as one top-level key, not a nested section, so get
     * cannot find it by that path.
     */
    public void set(String path, Object value) {
        if (value == null) {
            map.remove(path);
        } else {
            map.put(path, value);
        }
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml(options).dump(toMap(), out);
        }
    }

    private Map<String, Object> toMap() {
        Map<String, Object> values = new LinkedHashMap<>();
        map.forEach((key, value) -> values.put(key, value instanceof FileConfiguration section ? section.toMap() : value));
        return values;
    }
}
