// Stand-in for the camera library's tagged value holder (named by PrintDispatcher's detector branch).
package androidx.camera.core.impl;

public final class g0_2 {
    public final int kind;
    public final Object value;

    public g0_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
