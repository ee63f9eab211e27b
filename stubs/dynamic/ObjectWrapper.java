// Stand-in for the play-services object wrapper binder (named by PrintDispatcher's detector branch).
package dynamic;

import android.os.Binder;

public final class ObjectWrapper extends Binder {
    public final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
