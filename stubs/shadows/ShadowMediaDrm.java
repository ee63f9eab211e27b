// Stand-in for the device's DRM module behind android.media.MediaDrm, which Robolectric 4.18.1 does not shadow: a Robolectric custom shadow whose "deviceUniqueId" bytes are the value the run sets.
package shadows;

import android.media.MediaDrm;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.UUID;

@Implements(MediaDrm.class)
public class ShadowMediaDrm {
    private static byte[] deviceUniqueId;

    /** The bytes the DRM module reports as its device unique id; null leaves it without one. */
    public static void setDeviceUniqueId(byte[] bytes) {
        deviceUniqueId = bytes == null ? null : bytes.clone();
    }

    /**
     * Accepts any scheme UUID; MediaDrm's constructor throws UnsupportedSchemeException for a
     * scheme the device lacks.
     */
    @Implementation
    protected void __constructor__(UUID uuid) {
    }

    @Implementation
    protected byte[] getPropertyByteArray(String propertyName) {
        if ("deviceUniqueId".equals(propertyName) && deviceUniqueId != null) {
            return deviceUniqueId.clone();
        }
        throw new IllegalStateException("No property " + propertyName);
    }

    /** The module holds no session here, so there is nothing to free. */
    @Implementation
    protected void release() {
    }

    @Resetter
    public static void reset() {
        deviceUniqueId = null;
    }
}
