// Stand-in for NeoForge's ModConfigSpec: typed values with defaults, ranges and comments, kept in a TOML file
// through night-config (written with its defaults when absent, out-of-range or missing values corrected).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    public boolean isLoaded() { return file != null; }

    /** Reads the file (writing it first if absent), corrects what does not fit, then it is loaded. */
    public void load(Path file) {
        try (CommentedFileConfig cfg = CommentedFileConfig.builder(file).preserveInsertionOrder().sync().build()) {
            if (file.toFile().exists()) cfg.load();
            boolean changed = !file.toFile().exists();
            for (ConfigValue<?> v : values) {
                Object raw = cfg.get(v.path);
                if (!v.accept(raw)) {
                    changed = true;
                    // A value that does not fit goes back to its default, while NeoForge clamps an
                    // out-of-range number to the nearer bound.
                    v.reset();
                }
            }
            this.file = file;
            if (changed) save();
        }
    }

    /** Writes every value, with its comment, to the file. */
    public void save() {
        file.getParent().toFile().mkdirs();
        try (CommentedFileConfig cfg = CommentedFileConfig.builder(file).preserveInsertionOrder().sync().build()) {
            for (ConfigValue<?> v : values) {
                cfg.set(v.path, v.value);
                if (v.comment != null) cfg.setComment(v.path, v.comment);
            }
            sectionComments.forEach(cfg::setComment);
            cfg.save();
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        T value;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.value = defaultValue;
        }

        public T get() { return value; }

        public void set(T v) { value = v; }

        void reset() { value = defaultValue; }

        /** Takes the file's value if it has the right type (and range); false if it had to be replaced. */
        @SuppressWarnings("unchecked")
        boolean accept(Object raw) {
            if (raw == null || !defaultValue.getClass().isInstance(raw)) return false;
            value = (T) raw;
            return true;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean d, String comment) {
            super(path, d, comment);
        }
    }

    /** A number kept between its bounds; an integer one also refuses fractions. */
    abstract static class RangedValue<T extends Number> extends ConfigValue<T> {
        private final double min, max;

        RangedValue(List<String> path, T d, double min, double max, String comment) {
            super(path, d, comment);
            this.min = min;
            this.max = max;
        }

        abstract T convert(Number n);

        @Override
        boolean accept(Object raw) {
            if (!(raw instanceof Number n) || n.doubleValue() < min || n.doubleValue() > max
                    || convert(n).doubleValue() != n.doubleValue()) return false;
            value = convert(n);
            return true;
        }
    }

    public static final class IntValue extends RangedValue<Integer> {
        IntValue(List<String> path, int d, int min, int max, String comment) {
            super(path, d, min, max, comment);
        }

        @Override
        Integer convert(Number n) { return n.intValue(); }
    }

    public static final class DoubleValue extends RangedValue<Double> {
        DoubleValue(List<String> path, double d, double min, double max, String comment) {
            super(path, d, min, max, comment);
        }

        @Override
        Double convert(Number n) { return n.doubleValue(); }
    }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V v) {
            values.add(v);
            comment = null;
            return v;
        }

        private List<String> at(String name) {
            List<String> p = new ArrayList<>(path);
            p.add(name);
            return List.copyOf(p);
        }

        public BooleanValue define(String name, boolean d) { return add(new BooleanValue(at(name), d, comment)); }

        public <T> ConfigValue<T> define(String name, T d) { return add(new ConfigValue<>(at(name), d, comment)); }

        public IntValue defineInRange(String name, int d, int min, int max) {
            return add(new IntValue(at(name), d, min, max, (comment == null ? "" : comment + "\n") + "Range: " + min + " ~ " + max));
        }

        public DoubleValue defineInRange(String name, double d, double min, double max) {
            return add(new DoubleValue(at(name), d, min, max, (comment == null ? "" : comment + "\n") + "Range: " + min + " ~ " + max));
        }

        public ModConfigSpec build() { return new ModConfigSpec(values, sectionComments); }
    }
}
