// Stand-in for CameraX's SurfaceOutputImpl (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package app.channel;

import futures.Completer;

public class CameraSurfaceOutput {
    public Completer closeCompleter;
}
