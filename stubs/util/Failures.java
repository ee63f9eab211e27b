// Stand-in for Kotlin's createFailure as the Pigeon code calls it (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package util;

import kotlin.ResultKt;

public final class Failures {
    public static Object create(Throwable error) {
        return ResultKt.createFailure(error);
    }
}
