// Stand-in for the barcode library's native detector binder proxy (named by PrintDispatcher's detector branch).
package vision;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import dynamic.ObjectWrapper;

public class NativeDetector {
    private static final String DESCRIPTOR = "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector";
    private final IBinder remote;

    public NativeDetector(IBinder remote) {
        this.remote = remote;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    public Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    public void transactVoid(Parcel data, int code) throws RemoteException {
        transact(data, code).recycle();
    }

    public DetectedBarcode[] detectBarcodes(ObjectWrapper image, DetectorParams params) throws RemoteException {
        Parcel data = obtainData();
        ParcelUtil.writeBinder(data, image);
        data.writeInt(1);
        params.writeToParcel(data, 0);
        Parcel reply = transact(data, 1);
        DetectedBarcode[] barcodes = reply.createTypedArray(DetectedBarcode.CREATOR);
        reply.recycle();
        return barcodes;
    }
}
