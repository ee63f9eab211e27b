/*
 * Shared Handler whose handle always throws the error PigeonError.create makes from the input,
 * never touching the callback. Class loading first sets INSTANCE, then runs the static block
 * written after it.
 */
package app.pigeon;

import app.codec.Handler;
import app.error.PigeonError;
import app.webview.StringConcatenator;

public final class ThrowingCodecB implements Handler {
    public static final ThrowingCodecB INSTANCE = new ThrowingCodecB();

    // Builds the field descriptors for tags 1 to 3; the results are not kept.
    static {
        StringConcatenator.buildDescriptor(StringConcatenator.mapOfAnnotation(ProtoField.class, new ProtoFieldValue(1, NumberEncoding.DEFAULT)));
        StringConcatenator.buildDescriptor(StringConcatenator.mapOfAnnotation(ProtoField.class, new ProtoFieldValue(2, NumberEncoding.DEFAULT)));
        StringConcatenator.buildDescriptor(StringConcatenator.mapOfAnnotation(ProtoField.class, new ProtoFieldValue(3, NumberEncoding.DEFAULT)));
    }

    @Override
    public final void handle(Object input, Object callback) {
        throw PigeonError.create(input);
    }
}
