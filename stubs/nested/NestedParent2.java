// Stand-in for the nested-scrolling parent that reports consumption (named by PrintDispatcher's nested-scroll branch).
package nested;

import android.view.View;

public interface NestedParent2 extends NestedParent {
    void onNestedScrollConsumed(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
