/*
 * Wraps an ObjectMap as a JSON object with typed getters that read each value through its string
 * form, copies into string maps, and output through JsonParser2.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import javafx.beans.property.BooleanProperty;

import garrovel.common.collection.ObjectMap;
import garrovel.common.collection.PropertyMap;
import garrovel.common.xml.NumberParser;

public class JsonObject3 extends ObjectMap implements JsonWritable {
    public JsonObject3() {
    }

    public JsonObject3(Map<String, Object> m) {
        super(m);
    }

    public PropertyMap toMap() {
        return fillMap(new PropertyMap());
    }

    /**
     * Stores each value's toString() form, so nested maps and lists are copied as text, and a null
     * value is stored as null.
     */
    public PropertyMap fillMap(PropertyMap out) {
        for (String k : keySet()) {
            out.put(k, getString(k, null));
        }
        return out;
    }

    public void copyInto(Map<String, String> out) {
        for (String k : keySet()) {
            out.put(k, getString(k, null));
        }
    }

    /**
     * The cast throws ClassCastException when the key holds a value of another type; getSubMap
     * behaves the same.
     */
    public JsonObject3 getMap(String key) {
        return (JsonObject3) get(key);
    }

    public JsonObject3 getSubMap(String key) {
        return (JsonObject3) get(key);
    }

    public JsonArray2 getList(String key) {
        return (JsonArray2) get(key);
    }

    public String getString(String key, String def) {
        Object v = get(key, def);
        return v == null ? def : v.toString();
    }

    public int getInt(String key, int def) {
        // Passes def as text, so a missing key parses back to def: getInt("n", 5) on a map without
        // n yields 5.
        return NumberParser.toInt(getString(key, "" + def), def);
    }

    public float getFloat(String key, float def) {
        return NumberParser.toFloat(getString(key, "" + def), def);
    }

    public boolean getBoolean(String key, boolean def) {
        return NumberParser.toBoolean(getString(key, "" + def), def);
    }

    /**
     * Uses the property's current value as the default and sets the property only when the stored
     * value differs, so a missing key leaves it untouched.
     */
    public boolean bindBoolean(String key, BooleanProperty f) {
        boolean a = getBoolean(key, f.get());
        if (a != f.get()) {
            f.set(a);
        }
        return a;
    }

    @Override
    public void write(Writer out, String indent) throws IOException {
        JsonParser2.write(this, out, indent);
    }

    @Override
    public String format(String indent) {
        return JsonParser2.format(this, indent);
    }

    @Override
    public String toString() {
        return format("");
    }
}
