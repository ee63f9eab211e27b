// Stand-in for the barcode library's detector-creator binder interface (named by PrintDispatcher's detector branch).
package vision;

import android.os.IInterface;
import android.os.RemoteException;

import dynamic.ObjectWrapper;

public interface DetectorCreator extends IInterface {
    NativeDetector newBarcodeDetector(ObjectWrapper context, Settings settings) throws RemoteException;
}
