/*
 * Exposes one shared ValueEncoder whose static initializer builds seven field descriptors, each
 * tagged with a ProtobufTag numbered 1 to 7 and default integer encoding. The initializer runs
 * once, when the class is first initialized, for example on the first read of INSTANCE. encode
 * never writes anything: every call throws the failure that Failures.forValue creates for the key.
 */
package app.pigeon;

public final class SevenEntryRegistrar implements encoding.ValueEncoder {
    public static final SevenEntryRegistrar INSTANCE = new SevenEntryRegistrar();

    static {
        descriptors.FieldDescriptors.build(descriptors.FieldDescriptors.withProperty(ProtobufField.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
        descriptors.FieldDescriptors.build(descriptors.FieldDescriptors.withProperty(ProtobufField.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
        descriptors.FieldDescriptors.build(descriptors.FieldDescriptors.withProperty(ProtobufField.class, new ProtobufTag(3, IntEncoding.DEFAULT)));
        descriptors.FieldDescriptors.build(descriptors.FieldDescriptors.withProperty(ProtobufField.class, new ProtobufTag(4, IntEncoding.DEFAULT)));
        descriptors.FieldDescriptors.build(descriptors.FieldDescriptors.withProperty(ProtobufField.class, new ProtobufTag(5, IntEncoding.DEFAULT)));
        descriptors.FieldDescriptors.build(descriptors.FieldDescriptors.withProperty(ProtobufField.class, new ProtobufTag(6, IntEncoding.DEFAULT)));
        descriptors.FieldDescriptors.build(descriptors.FieldDescriptors.withProperty(ProtobufField.class, new ProtobufTag(7, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object key, Object arg) {
        throw errors.Failures.forValue(key);
    }
}
