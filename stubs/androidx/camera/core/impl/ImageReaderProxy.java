// Stand-in for CameraX's ImageReaderProxy (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package androidx.camera.core.impl;

public interface ImageReaderProxy {
    Object acquireLatestImage();

    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy imageReader);
    }
}
