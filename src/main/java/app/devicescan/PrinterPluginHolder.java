package app.devicescan;

import shared.StorageCipher;

/**
 * Holds a channel; the one instance is created through SingletonProvider.getHolder.
 */
public final class PrinterPluginHolder {
    public StorageCipher channel;
    public static final SingletonProvider factory = new SingletonProvider();
    public static volatile PrinterPluginHolder instance;

    public PrinterPluginHolder() {
        super();
    }
}
