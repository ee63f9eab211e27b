// Stand-in for an async-function type (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package callbacks;

import results.ResultHolder;

public interface AsyncTransform {
    ResultHolder transform(Object input);
}
