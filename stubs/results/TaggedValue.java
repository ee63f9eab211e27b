// Stand-in for the camera library's tagged value holder (named by PrintDispatcher's detector branch).
package results;

public final class TaggedValue {
    public final int kind;
    public final Object value;

    public TaggedValue(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
