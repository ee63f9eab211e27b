/*
 * Exposes a LinkedHashMap as a Map meant to hold String keys and values. Lookups and removals with
 * a non-String argument return false or null without touching the map, while put casts both
 * arguments to String and rejects null. Size, emptiness and the key, value and entry views come
 * straight from the backing map, in its insertion order.
 */
package app.device;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class StringMapWrapper implements Map, KMappedMarker {
    /**
     * Stored as given, not copied, so changes made through other references to this map show here.
     */
    public final LinkedHashMap map;

    public StringMapWrapper(LinkedHashMap map) {
        this.map = map;
    }

    public final void clear() {
        this.map.clear();
    }

    public final boolean containsKey(Object key) {
        // Null is not an instance of String, so a null key also returns false here.
        if (!(key instanceof String)) {
            return false;
        }
        Intrinsics.checkNotNullParameter((String) key, "key");
        return this.map.containsKey(key);
    }

    public final boolean containsValue(Object value) {
        if (!(value instanceof String)) {
            return false;
        }
        Intrinsics.checkNotNullParameter((String) value, "value");
        return this.map.containsValue(value);
    }

    public final Set entrySet() {
        return this.map.entrySet();
    }

    public final Object get(Object key) {
        String value;
        if (!(key instanceof String)) {
            value = null;
        } else {
            Intrinsics.checkNotNullParameter((String) key, "key");
            value = (String) this.map.get(key);
        }
        return value;
    }

    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    public final Set keySet() {
        return this.map.keySet();
    }

    /**
     * A non-String argument fails the cast and a null fails the check, both before the map
     * changes; the previous value or null is returned.
     */
    public final Object put(Object key, Object value) {
        String key2 = (String) key;
        String str = (String) value;
        Intrinsics.checkNotNullParameter(key2, "key");
        Intrinsics.checkNotNullParameter(str, "value");
        return (String) this.map.put(key2, str);
    }

    /**
     * Entries are copied as they are, without the per-entry String and null checks that put
     * applies.
     */
    public final void putAll(Map from) {
        Intrinsics.checkNotNullParameter(from, "from");
        this.map.putAll(from);
    }

    public final Object remove(Object key) {
        String value;
        if (!(key instanceof String)) {
            value = null;
        } else {
            Intrinsics.checkNotNullParameter((String) key, "key");
            value = (String) this.map.remove(key);
        }
        return value;
    }

    public final int size() {
        return this.map.size();
    }

    public final Collection values() {
        return this.map.values();
    }
}
