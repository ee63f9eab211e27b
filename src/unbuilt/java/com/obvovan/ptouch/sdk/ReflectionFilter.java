/*
 * Exposes three JNIUtil reflection checks as a single Predicate, with the selector chosen at
 * construction deciding which check test applies and whether the argument is cast to Method or
 * Field.
 */
package com.obvovan.ptouch.sdk;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Predicate;

public final class ReflectionFilter implements Predicate {

    // Chooses which JNIUtil check is applied in test().
    public final int selector;

    public ReflectionFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.selector) {
            case 0:
                return JNIUtil.acceptsMethod((Method) obj);
            case 1:
                return JNIUtil.acceptsField((Field) obj);
            // Any selector other than 0 and 1 casts to Method and uses acceptsOtherMethod.
            default:
                return JNIUtil.acceptsOtherMethod((Method) obj);
        }
    }
}
