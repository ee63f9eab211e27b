/*
 * Adapts a DeviceMatcher to java.util.function.Predicate so it can be passed to removeIf; test
 * unboxes the matcher's result, which must be a non-null Boolean.
 */
package app.bluetooth;

import java.util.function.Predicate;

public final class PredicateAdapter implements Predicate {

    public final DeviceMatcher matcher;

    public PredicateAdapter(DeviceMatcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Boolean) this.matcher.invoke(obj)).booleanValue();
    }
}
