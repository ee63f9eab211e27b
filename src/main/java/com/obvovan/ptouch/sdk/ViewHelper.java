/*
 * Static wrappers that build a camera2 OutputConfiguration for a Surface and mark an
 * AccessibilityNodeInfo as not important for accessibility, so callers reach both platform calls
 * through one class.
 */
package com.obvovan.ptouch.sdk;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class ViewHelper {
    public static OutputConfiguration createOutputConfiguration(Surface surface) {
        return new OutputConfiguration(surface);
    }

    public static void clearImportantForAccessibility(AccessibilityNodeInfo nodeInfo) {
        nodeInfo.setImportantForAccessibility(false);
    }
}
