/*
 * Lazily creates the process-wide PrinterManager, PrinterPluginHolder, DeviceManager and
 * SvgConverter, each kept in that class's static instance field. Each getter reads the field
 * first. Only if it is null does the getter lock this provider, read the field again and
 * construct, so each field is created once when every call goes through the same provider. Several
 * classes here keep their own provider in a static factory field, and each provider locks only
 * itself.
 */
package app.devicescan;

import android.content.Context;


import kotlin.jvm.internal.Intrinsics;

public final class SingletonProvider {
    public SingletonProvider() {
        super();
    }

    public PrinterManager getPrinterManager(Context context) {
        Intrinsics.checkNotNullParameter(context,"context");
        // The first caller's context goes to the PrinterManager constructor; contexts passed later
        // are only null-checked once the instance exists.
        PrinterManager printerManager = PrinterManager.instance;
        if(printerManager == null) {
            synchronized(this) {
                printerManager = PrinterManager.instance;
                if(printerManager == null) {
                    printerManager = new PrinterManager(context);
                    PrinterManager.instance = printerManager;

                }
            }
        }
        return printerManager;

    }

    public PrinterPluginHolder getHolder(Context context) {
        Intrinsics.checkNotNullParameter(context,"context");
        PrinterPluginHolder printerPluginHolder = PrinterPluginHolder.instance;
        if(printerPluginHolder == null) {
            synchronized(this) {
                printerPluginHolder = PrinterPluginHolder.instance;
                if(printerPluginHolder == null) {
                    printerPluginHolder = new PrinterPluginHolder();
                    PrinterPluginHolder.instance = printerPluginHolder;
                }
            }
        }
        return printerPluginHolder;

    }

    public DeviceManager getDeviceManager(Context context) {
        Intrinsics.checkNotNullParameter(context,"context");
        DeviceManager deviceManager = DeviceManager.instance;
        if(deviceManager == null) {
            synchronized(this) {
                deviceManager = DeviceManager.instance;
                if(deviceManager == null) {
                    // DeviceManager is given the application context, not the context passed in,
                    // so it never holds on to an Activity; PrinterManager keeps whatever context
                    // it was first given.
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext,"getApplicationContext(...)");
                    deviceManager = new DeviceManager(applicationContext);


                    DeviceManager.instance = deviceManager;

                }
            }
        }
        return deviceManager;

    }

    public SvgConverter getSvgConverter(Context context) {
        Intrinsics.checkNotNullParameter(context,"context");
        SvgConverter svgConverter = SvgConverter.instance;
        if(svgConverter == null) {
            synchronized(this) {
                svgConverter = SvgConverter.instance;
                if(svgConverter == null) {
                    // No context is used here, yet a null context still fails the
                    // checkNotNullParameter above.
                    svgConverter = new SvgConverter();
                    SvgConverter.instance = svgConverter;
                }
            }
        }
        return svgConverter;

    }
}
