/*
 * A Set view over a CompactMap, showing its entries when mode is 0 and its keys for any other
 * mode. Each call first asks the map for delegate(). If that returns a map, the call goes to its
 * entrySet or keySet; otherwise it works on the compact arrays directly. clear and size act on the
 * whole backing map in both modes, so clearing either view empties the map.
 */
package app.pigeon;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapView extends AbstractSet {
    /**
     * 0 selects the entry view; every other value selects the key view.
     */
    public final int mode;
    public final CompactMap backing;

    public MapView(CompactMap backing, int mode) {
        this.mode = mode;
        this.backing = backing;
    }

    public final void clear() {
        switch (this.mode) {
            case 0:
                this.backing.clear();
                break;
            default:
                this.backing.clear();
                break;
        }
    }

    public final boolean contains(Object o) {
        switch (this.mode) {
            case 0:
                CompactMap backing = this.backing;
                Map m = backing.delegate();
                boolean defaultResult = false;
                if (m != null) {
                    return m.entrySet().contains(o);
                }
                // Without a delegate, an entry counts as present only if its key has an index and
                // the value stored there equals the entry's value under Equality.equal. Anything
                // that is not a Map.Entry is never present.
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry)o;
                    int index = backing.indexOf(entry.getKey());
                    boolean matched = defaultResult;
                    if (index != -1) {
                        matched = defaultResult;
                        if (Equality.equal(backing.valueArray()[index], entry.getValue())) {
                            matched = true;
                        }
                    }
                    return matched;
                }
                return false;
            default:
                return this.backing.containsKey(o);
        }
    }

    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                CompactMap backing = this.backing;
                Map m = backing.delegate();
                if (m != null) {
                    return m.entrySet().iterator();
                }
                // The second argument is 1 for this entry view and 0 for the key view below.
                return new CompactMapIterator(backing, 1);
            default:
                CompactMap backing2 = this.backing;
                Map m2 = backing2.delegate();
                if (m2 != null) {
                    return m2.keySet().iterator();
                }
                return new CompactMapIterator(backing2, 0);
        }
    }

    public final boolean remove(Object o) {
        Object notFound;
        switch (this.mode) {
            case 0:
                CompactMap backing = this.backing;
                Map m = backing.delegate();
                if (m != null) {
                    return m.entrySet().remove(o);
                }
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry)o;
                    // When needsAllocation() is true, the slot search is skipped and false is
                    // returned.
                    if (!backing.needsAllocation()) {
                        int mask = backing.mask();
                        Object k = entry.getKey();
                        Object v = entry.getValue();
                        Object obj = backing.table;
                        Objects.requireNonNull(obj);
                        int index = HashSlots.remove(k, v, mask, obj, backing.entryArray(), backing.keyArray(), backing.valueArray());
                        // -1 means nothing was found and the map is left as it was; only a found
                        // index updates entryCount and modCount.
                        if (index != -1) {
                            backing.removeEntryAt(index, mask);
                            --backing.entryCount;
                            backing.modCount += 32;
                            return true;
                        }
                    }
                }
                return false;
            default:
                CompactMap backing2 = this.backing;
                Map m2 = backing2.delegate();
                if (m2 != null) {
                    return m2.keySet().remove(o);
                }
                // removeKey signals absence with the NOT_FOUND sentinel, so removing a key whose
                // value is null still returns true.
                notFound = CompactMap.NOT_FOUND;
                Object removed = backing2.removeKey(o);
                if (removed == notFound) {
                    return false;
                }
                return true;
        }
    }

    public final int size() {
        switch (this.mode) {
            case 0:
                return this.backing.size();
            default:
                return this.backing.size();
        }
    }
}
