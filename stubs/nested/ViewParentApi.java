// Stand-in for the nested-scroll calls on a plain ViewParent (named by PrintDispatcher's nested-scroll branch).
package nested;

import android.view.View;
import android.view.ViewParent;

public final class ViewParentApi {
    private ViewParentApi() {
    }

    /**
     * Calls the parent directly; androidx's ViewParentCompat also catches AbstractMethodError and
     * logs it.
     */
    public static void onNestedPreScroll(ViewParent parent, View target, int dx, int dy, int[] consumed) {
        parent.onNestedPreScroll(target, dx, dy, consumed);
    }

    public static boolean onNestedPreFling(ViewParent parent, View target, float velocityX, float velocityY) {
        return parent.onNestedPreFling(target, velocityX, velocityY);
    }

    public static void onNestedScroll(ViewParent parent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }
}
