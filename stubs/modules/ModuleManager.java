// Stand-in for the play-services optional-module manager (named by PrintDispatcher's detector branch):
// there are no optional modules here, so a download request has nothing to fetch.
package modules;

import android.content.Context;

import collect.ItemList;
import features.Feature;

public final class ModuleManager {
    public static final Feature[] FEATURES = new Feature[0];

    private ModuleManager() {
    }

    public static void requestDownload(Context context, ItemList moduleNames) {
    }
}
