/*
 * Converts org.json trees into plain collections by mutual recursion. toMap walks an object's keys
 * and calls toValue on each value, and toValue calls toMap again for nested objects and loops over
 * arrays element by element.
 */
package app.pigeon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Turns a parsed JSON object into plain Java values: objects become LinkedHashMaps in key order,
 * arrays become ArrayLists, JSON null becomes null; other values are kept as parsed.
 */
public abstract class JsonObjectConverter {
    public static LinkedHashMap toMap(JSONObject json) throws JSONException {
        LinkedHashMap map = new LinkedHashMap();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // json.get throws JSONException only for a missing key, which cannot happen for a key
            // returned by keys().
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL is a sentinel object, not Java null, so it is matched by identity and
        // turned into null. Numbers, strings and booleans pass through unchanged.
        return value == JSONObject.NULL ? null : value;
    }
}
