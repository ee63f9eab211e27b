// Stand-in for a library's host view (a library type named only by a webview branch of CompatApi).
package ui;

import android.content.Context;
import android.view.View;

public class HostView extends View {
    public HostView(Context context) {
        super(context);
    }
}
