// Stand-in for Pigeon's error reply wrapping (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package util;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

import webview.ChannelError;

public final class ErrorReplies {
    public static List<Object> wrap(Throwable error) {
        if (error instanceof ChannelError) {
            ChannelError channelError = (ChannelError) error;
            return Arrays.asList(channelError.code, channelError.getMessage(), channelError.details);
        }
        return Arrays.asList(error.getClass().getSimpleName(), error.toString(),
                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
    }
}
