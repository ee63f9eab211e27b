/*
 * Shared ValueEncoder whose static initializer builds three field descriptors, tagged with
 * protobuf numbers 1 to 3 and default integer encoding. Its encode method always throws the
 * failure Failures.forValue creates for the given key.
 */
package app.pigeon;

public final class ThreeEntryRegistrarA implements encoding.ValueEncoder {
    public static final ThreeEntryRegistrarA INSTANCE = new ThreeEntryRegistrarA();

    static {
        descriptors.FieldDescriptors.build(descriptors.FieldDescriptors.withProperty(ProtobufField.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
        descriptors.FieldDescriptors.build(descriptors.FieldDescriptors.withProperty(ProtobufField.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
        descriptors.FieldDescriptors.build(descriptors.FieldDescriptors.withProperty(ProtobufField.class, new ProtobufTag(3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object key, Object arg) {
        throw errors.Failures.forValue(key);
    }
}
