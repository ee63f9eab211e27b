/*
 * Holds the Flutter MethodChannel in one process-wide instance created through
 * SingletonProvider.getHolder; channel stays null until some caller assigns it.
 */
package app.devicescan;

import io.flutter.plugin.common.MethodChannel;

public final class PrinterPluginHolder {
    public MethodChannel channel;
    public static final SingletonProvider factory = new SingletonProvider();
    public static volatile PrinterPluginHolder instance;

    public PrinterPluginHolder() {
        super();
    }
}
