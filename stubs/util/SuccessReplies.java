// Stand-in for Pigeon's success reply wrapping (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package util;

import java.util.Collections;
import java.util.List;

public final class SuccessReplies {
    public static List<Object> wrap(Object value) {
        return Collections.singletonList(value);
    }
}
