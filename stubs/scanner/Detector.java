// Stand-in for the barcode library's detector interface (named by PrintDispatcher's detector branch).
package scanner;

import detection.DetectionException;
import image.FrameInput;

import java.util.ArrayList;

public interface Detector {
    ArrayList detect(FrameInput frameInput) throws DetectionException;

    void release();

    boolean loadDetector() throws DetectionException;
}
