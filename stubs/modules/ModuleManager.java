// Stand-in for the play-services optional-module manager (named by PrintDispatcher's detector branch).
package modules;

import android.content.Context;

import collect.ItemList;
import features.Feature;

import java.util.ArrayList;
import java.util.List;

public final class ModuleManager {
    public static final Feature[] FEATURES = new Feature[0];
    /** Module names asked for so far. */
    public static final List<Object> requested = new ArrayList<>();

    private ModuleManager() {
    }

    public static void requestDownload(Context context, ItemList moduleNames) {
        for (int i = 0; i < moduleNames.size(); i++) {
            requested.add(moduleNames.get(i));
        }
    }
}
