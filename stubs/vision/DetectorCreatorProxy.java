// Stand-in for the barcode library's detector-creator binder proxy (named by PrintDispatcher's detector branch).
package vision;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import dynamic.ObjectWrapper;

public final class DetectorCreatorProxy implements DetectorCreator {
    private final IBinder remote;
    private final String descriptor;
    private final int code;

    public DetectorCreatorProxy(IBinder remote, String descriptor, int code) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.code = code;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public NativeDetector newBarcodeDetector(ObjectWrapper context, Settings settings) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Writes only the token, leaving context and settings unsent; the library's proxy
            // writes both into the parcel before transacting.
            data.writeInterfaceToken(descriptor);
            remote.transact(code, data, reply, 0);
            reply.readException();
            IBinder detector = reply.readStrongBinder();
            return detector == null ? null : new NativeDetector(detector);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
