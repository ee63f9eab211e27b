// Stand-in for the barcode library's input frame (named by PrintDispatcher's detector branch).
package image;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public final class FrameInput {
    public int width;
    public int height;
    public int rotation;
    public int format;
    public Bitmap bitmap;
    public ByteBuffer buffer;
    public Image image;

    public Image.Plane[] getPlanes() {
        return image == null ? null : image.getPlanes();
    }
}
