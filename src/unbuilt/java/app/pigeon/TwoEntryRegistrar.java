/*
 * Shared ValueEncoder whose static initializer builds two descriptors, tagged 1 and 2 with default
 * integer encoding. encode always throws the Failures.forValue failure for its key instead of
 * encoding anything.
 */
package app.pigeon;

public final class TwoEntryRegistrar implements encoding.ValueEncoder {
    public static final TwoEntryRegistrar INSTANCE = new TwoEntryRegistrar();

    static {
        descriptors.FieldDescriptors.build(descriptors.FieldDescriptors.withProperty(ProtobufField.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
        descriptors.FieldDescriptors.build(descriptors.FieldDescriptors.withProperty(ProtobufField.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object key, Object arg) {
        throw errors.Failures.forValue(key);
    }
}
