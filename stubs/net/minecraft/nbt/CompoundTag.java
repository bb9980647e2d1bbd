// Stand-in for Minecraft's CompoundTag: named values, written to disk as JSON instead of NBT.
package net.minecraft.nbt;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putLong(String k, long v) { values.put(k, v); }

    public void putInt(String k, int v) { values.put(k, v); }

    public void putString(String k, String v) { values.put(k, v); }

    /**
     * Kept as a Boolean, so getInt and getLong on this key give 0; Minecraft stores a byte, which
     * reads back as 1 for true.
     */
    public void putBoolean(String k, boolean v) { values.put(k, v); }

    /**
     * Stored as text here; Minecraft stores a UUID as an array of four ints.
     */
    public void putUUID(String k, UUID v) { values.put(k, v.toString()); }

    public void putLongArray(String k, long[] v) { values.put(k, v); }

    public void put(String k, Tag v) { values.put(k, v); }

    public long getLong(String k) { return values.get(k) instanceof Number n ? n.longValue() : 0L; }

    public int getInt(String k) { return values.get(k) instanceof Number n ? n.intValue() : 0; }

    public String getString(String k) { return values.get(k) instanceof String s ? s : ""; }

    public boolean getBoolean(String k) { return values.get(k) instanceof Boolean b && b; }

    public UUID getUUID(String k) { return UUID.fromString(getString(k)); }

    public long[] getLongArray(String k) { return values.get(k) instanceof long[] a ? a : new long[0]; }

    /**
     * type is ignored here; Minecraft gives an empty list when the stored list holds another
     * element type.
     */
    public ListTag getList(String k, int type) { return values.get(k) instanceof ListTag l ? l : new ListTag(); }

    public String toJson() { return new Gson().toJson(json()); }

    private JsonObject json() {
        JsonObject o = new JsonObject();
        values.forEach((k, v) -> {
            if (v instanceof CompoundTag c) o.add(k, c.json());
            else if (v instanceof ListTag l) {
                JsonArray a = new JsonArray();
                l.forEach(c -> a.add(c.json()));
                o.add(k, wrap("list", a));
            } else if (v instanceof long[] arr) {
                JsonArray a = new JsonArray();
                for (long x : arr) a.add(x);
                o.add(k, wrap("longs", a));
            } else if (v instanceof Number n) o.addProperty(k, n);
            else if (v instanceof Boolean b) o.addProperty(k, b);
            else o.addProperty(k, (String) v);
        });
        return o;
    }

    private static JsonObject wrap(String kind, JsonArray a) {
        JsonObject o = new JsonObject();
        o.add(kind, a);
        return o;
    }

    public static CompoundTag fromJson(String text) { return read(JsonParser.parseString(text).getAsJsonObject()); }

    private static CompoundTag read(JsonObject o) {
        CompoundTag t = new CompoundTag();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject() && v.getAsJsonObject().has("list")) {
                ListTag l = new ListTag();
                v.getAsJsonObject().getAsJsonArray("list").forEach(c -> l.add(read(c.getAsJsonObject())));
                t.values.put(e.getKey(), l);
            } else if (v.isJsonObject() && v.getAsJsonObject().has("longs")) {
                JsonArray a = v.getAsJsonObject().getAsJsonArray("longs");
                long[] arr = new long[a.size()];
                for (int i = 0; i < arr.length; i++) arr[i] = a.get(i).getAsLong();
                t.values.put(e.getKey(), arr);
            } else if (v.isJsonObject()) t.values.put(e.getKey(), read(v.getAsJsonObject()));
            else {
                JsonPrimitive p = v.getAsJsonPrimitive();
                t.values.put(e.getKey(), p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? (Object) p.getAsLong() : p.getAsString());
            }
        }
        return t;
    }
}
