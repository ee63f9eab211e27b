/*
 * Decides from one device quirk, chosen at construction, whether capture requests made while the
 * torch is on ask for flash, and builds a flash-off copy of a capture configuration. The
 * constructor fixes the flag once. Both request checks read it and return false whenever it is
 * unset or the torch is off. withFlashOff is static and uses no instance state.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.core.impl.F_2;
import androidx.camera.core.impl.G_2;
import androidx.camera.core.impl.L_2;
import androidx.camera.core.impl.Z_2;
import androidx.camera.core.impl.c0_2;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

import camera2config.Camera2RequestConfig;
import camera2quirks.Camera2DeviceQuirks;
import corequirks.CoreDeviceQuirks;

import java.util.Collections;
import java.util.ArrayList;
import java.util.HashSet;

public final class FlashQuirkHelper {
   /**
    * True when the quirk lookup chosen in the constructor returned an entry; the no-argument
    * constructor leaves it false.
    */
   public boolean hasFlashStopQuirk;

   public FlashQuirkHelper(int quirks) {
      // The argument selects which device quirk is looked up
      switch(quirks) {
         // Argument 3 checks StillCaptureFlashStopRepeatingQuirk and 4 checks
         // TorchIsClosedAfterImageCapturingQuirk in the camera2 list; any other value, including
         // 0, checks SurfaceOrderQuirk in the core list.
         case 3:
            this.hasFlashStopQuirk = Camera2DeviceQuirks.quirks.get(StillCaptureFlashStopRepeatingQuirk.class) != null;
            break;
         case 4:
            this.hasFlashStopQuirk = Camera2DeviceQuirks.quirks.get(TorchIsClosedAfterImageCapturingQuirk.class) != null;
            break;
         default:
            this.hasFlashStopQuirk = CoreDeviceQuirks.quirks.get(SurfaceOrderQuirk.class) != null;
      }
   }

   /**
    * Copies c and every surface from a into a new builder, passes b to builder.c, then adds a
    * request option setting FLASH_MODE to 0, which is FLASH_MODE_OFF, before building.
    */
   public static G_2 withFlashOff(G_2 captureConfig) {
      F_2 builder = new F_2();
      builder.K = captureConfig.c;

      for(L_2 deferrableSurface : Collections.unmodifiableList(captureConfig.a)) {
         ((HashSet)builder.M).add(deferrableSurface);
      }

      builder.c(captureConfig.b);
      Z_2 config = Z_2.d();
      config.t(Camera2RequestConfig.requestOption(CaptureRequest.FLASH_MODE), 0);
      builder.c(new Camera2RequestConfig(1, c0_2.b(config)));
      return builder.f();
   }

   /**
    * FLASH_MODE 2 is FLASH_MODE_TORCH; the first request carrying it returns true, requests
    * without the key are skipped, and an empty list gives false.
    */
   public boolean hasFlashOnRequest(ArrayList<CaptureRequest> captureRequests, boolean isTorchOn) {
      if (this.hasFlashStopQuirk && isTorchOn) {
         for(CaptureRequest captureRequest : captureRequests) {
            Integer flashMode = captureRequest.get(CaptureRequest.FLASH_MODE);
            if (flashMode != null && flashMode == 2) {
               return true;
            }
         }
      }

      return false;
   }

   public boolean hasAeFlashRequest(ArrayList<CaptureRequest> captureRequests, boolean isTorchOn) {
      if (this.hasFlashStopQuirk && isTorchOn) {
         for(CaptureRequest captureRequest : captureRequests) {
            Integer aeMode = captureRequest.get(CaptureRequest.CONTROL_AE_MODE);
            // 2 and 3 are CONTROL_AE_MODE_ON_AUTO_FLASH and ON_ALWAYS_FLASH; a request without
            // the key is skipped.
            if (aeMode != null && (aeMode == 2 || aeMode == 3)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Leaves the flag false, so both request checks return false.
    */
   public FlashQuirkHelper() {
   }
}
