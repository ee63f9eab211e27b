/*
 * Nulls each listed class's static instance field, the PDF task's static paperFile and the test
 * shadows' static fields by reflection, so the next activity built creates them anew. Call reset
 * before each test that starts the app.
 */
package example;

import java.lang.reflect.Field;

/** Test helper: forgets the app's process-wide state, so each test starts the app anew. */
public final class AppState {
    /**
     * Each class must declare a static field named instance, or reset throws there and the
     * remaining fields are left as they were.
     */
    private static final String[] SINGLETONS = {
        "app.devicescan.PrinterManager", "app.devicescan.PrinterPluginHolder", "app.devicescan.DeviceManager",
        "app.devicescan.SvgConverter", "app.devicescan.LogStreamHandler", "app.device.PrinterPreferences",
        "app.device.PrinterManager", "app.peripheral.PeripheralManager",
    };

    private AppState() {
    }

    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field paperFile = Class.forName("app.devicescan.PrintPdfTask").getDeclaredField("paperFile");
        paperFile.setAccessible(true);
        paperFile.set(null, null);
        // Also drops any USB permission request kept by the shadow, so a grant or deny step in a
        // new test does not answer an old dialog.
        shadows.ShadowMediaDrm.reset();
        DartSideExample.PermissionAskingUsbManager.askedDevice = null;
        DartSideExample.PermissionAskingUsbManager.askedReply = null;
    }
}
