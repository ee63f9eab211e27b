/*
 * Holds a static regex helper: matches compiles the pattern with the given flags on every call and
 * tests the entire input against it.
 */
package app.webview;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

/**
 * String helpers of the generated code.
 */
public final class StringConcatenator {
    private StringConcatenator() {
    }

    /**
     * Whether the whole input matches the pattern compiled with these flags.
     */
    public static boolean matches(int flags, String regex, String expression, CharSequence input) {
        Pattern pattern = Pattern.compile(regex, flags);
        // Throws if pattern is null, with expression used only in the message. A malformed regex
        // has already thrown PatternSyntaxException in compile.
        Intrinsics.checkNotNullExpressionValue(pattern, expression);
        return pattern.matcher(input).matches();
    }
}
