// Bukkit API stand-in, see README.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * One flat key here; Bukkit reads dots as nested sections.
     */
    public void set(String path, Object value) {
        values.put(path, value);
    }

    public int getInt(String path, int def) {
        return values.get(path) instanceof Number n ? n.intValue() : def;
    }

    public List<?> getList(String path, List<?> def) {
        return values.get(path) instanceof List<?> list ? list : def;
    }

    public void save(File file) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        values.forEach((k, v) -> out.put(k, convert(v)));
        Files.writeString(file.toPath(), new Yaml().dump(out));
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration cfg = new YamlConfiguration();
        try {
            Map<String, Object> in = new Yaml().load(Files.readString(file.toPath()));
            in.forEach((k, v) -> cfg.values.put(k, convert(v)));
        } catch (IOException e) {
            // Read errors throw here, and bad YAML throws from load; Bukkit's loadConfiguration
            // logs either and returns an empty configuration.
            throw new UncheckedIOException(e);
        }
        return cfg;
    }

    // Item stacks are written as maps; null entries stay.
    @SuppressWarnings("unchecked")
    private static Object convert(Object value) {
        if (value instanceof ItemStack s) return s.serialize();
        if (value instanceof Map<?, ?> m) return ItemStack.deserialize((Map<String, Object>) m);
        if (value instanceof List<?> list) return list.stream().map(YamlConfiguration::convert).toList();
        return value;
    }
}
