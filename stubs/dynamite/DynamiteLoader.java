// Stand-in for the play-services dynamite module loader (named by PrintDispatcher's detector branch).
// No module store exists here, so every load fails.
package dynamite;

import android.content.Context;
import android.os.IBinder;

public final class DynamiteLoader {
    public static final Object defaultStrategy = new Object();

    private DynamiteLoader() {
    }

    public static DynamiteLoader load(Context context, Object strategy, String moduleId) throws DynamiteException {
        throw new DynamiteException("No acceptable module " + moduleId + " found.");
    }

    public IBinder instantiate(String className) throws DynamiteException {
        // Always throws here, unlike play-services, which returns the module class's binder once
        // it loads.
        throw new DynamiteException("Failed to instantiate module class: " + className);
    }
}
