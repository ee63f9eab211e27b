/*
 * Holds one zoom request: the target zoom, the current zoom, the limits and the map, together with
 * the controller that made the request. onZoomFailure logs a warning naming the target zoom and
 * then clears the controller's busy flag.
 */
package app.pigeon;

import android.util.Log;
import app.logging.TaggedLogger;

public final class AutoZoomState {
   public final ZoomController controller;
   public final ZoomMap map;
   public final float currentZoom;
   public final ZoomLimits zoomLimits;
   public final float targetZoom;

   public AutoZoomState(ZoomController controller, ZoomMap map, float currentZoom, ZoomLimits zoomLimits, float targetZoom) {
      this.map = map;
      this.currentZoom = currentZoom;
      this.zoomLimits = zoomLimits;
      this.targetZoom = targetZoom;
      this.controller = controller;
   }

   public final void onZoomFailure(Throwable throwable) {
      TaggedLogger logger = ZoomController.LOGGER;
      String message = "Unable to set zoom to " + this.targetZoom;

      // The warning depends on the logger's tag allowing WARN, but the busy reset below runs
      // whether or not anything was logged.
      if (Log.isLoggable(logger.tag, Log.WARN)) {

         Log.w("AutoZoom", logger.formatMessage(message), throwable);
      }

      this.controller.busy.set(false);
   }
}
