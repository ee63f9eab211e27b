/*
 * Static wrappers over kotlin.Result's failure helpers for Java callers. createFailure and
 * fromException build the same failure value, and throwOnFailure rethrows it.
 */
package app.pigeon;

import kotlin.ResultKt;

/**
 * Hands on to kotlin.Result's failure helpers, which Java reaches only through ResultKt.
 */
public final class ResultUtils {
    /**
     * There are no instances; the class only holds static helpers.
     */
    private ResultUtils() {
    }

    /** The failure value of a Result for the given exception. */
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** Same as createFailure. */
    public static Object fromException(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** Throws the exception of a failure value; a plain value passes. */
    public static void throwOnFailure(Object value) {
        ResultKt.throwOnFailure(value);
    }
}
