// Stand-in for the nested-scrolling parent interface (named by PrintDispatcher's nested-scroll branch).
package nested;

import android.view.View;

public interface NestedParent {
    void onNestedPreScroll(int dx, int dy, int[] consumed, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);
}
