// Stand-in for the barcode library's frame-to-buffer helper (named by PrintDispatcher's detector branch).
package vision;

import image.FrameInput;

import java.nio.ByteBuffer;

public final class ImageBytes {
    private ImageBytes() {
    }

    public static ByteBuffer toByteBuffer(FrameInput frameInput) {
        return frameInput.buffer;
    }
}
