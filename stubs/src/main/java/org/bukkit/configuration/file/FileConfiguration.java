// Stand-in for the Bukkit API: a YAML file's values over a set of defaults, read on dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Yaml yaml;
    private final Object defaults;
    private final Object values;
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfiguration(URL defaults, File file) throws IOException {
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumper.setSplitLines(false);
        yaml = new Yaml(dumper);
        this.defaults = read(defaults);
        // Malformed YAML throws out of this constructor, while Bukkit's loader logs it and starts
        // from empty values.
        values = file.exists() ? read(file.toURI().toURL()) : null;
    }

    private Object read(URL url) throws IOException {
        if (url == null)
            return null;
        try (InputStream in = url.openStream()) {
            return yaml.load(in);
        }
    }

    private static Object get(Object map, String path) {
        for (String key : path.split("\\."))
            map = map instanceof Map ? ((Map<?, ?>) map).get(key) : null;
        return map;
    }

    public Object get(String path) {
        Object value = get(values, path);
        return value != null ? value : get(defaults, path);
    }

    /**
     * A set value that is not a boolean gives false here, while Bukkit's falls back to the
     * default's boolean.
     */
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public FileConfigurationOptions options() {
        return options;
    }

    // Nested maps are merged key by key, the values set winning over the defaults.
    private static Object merge(Object base, Object over) {
        if (!(base instanceof Map && over instanceof Map))
            return over == null ? base : over;
        Map<Object, Object> merged = new LinkedHashMap<>((Map<?, ?>) base);
        ((Map<?, ?>) over).forEach((key, value) -> merged.put(key, merge(merged.get(key), value)));
        return merged;
    }

    public void save(File file) throws IOException {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            yaml.dump(options.copyDefaults ? merge(defaults, values) : values, out);
        }
    }
}
