package app.devicescan;

import app.device.PrinterPreferences;
import app.pigeon.ContextUtils;

import jobs.CoroutineLauncher;
import jobs.ExecutorDispatcher;
import jobs.NamedThreadFactory;
import jobs.ParentJob;

import android.content.Context;
import android.content.IntentFilter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import events.EventEmitter;
import events.EventStreamListener;

import app.print.job.PrintDispatcher;
import app.usb.EventBroadcastReceiver;
import logging.Logger;
import scopes.PrinterExecutor;
import sync.MutexFactory;
import checks.Intrinsics;
import shared.StorageCipher;
import messaging.BinaryMessenger;

/**
 * Process-wide printer manager, created once through factory. It is also the stream handler for
 * three event streams, told apart by the listen argument.
 */
public final class PrinterManager implements EventStreamListener {
    public static final SingletonProvider factory = new SingletonProvider();
    public final PrinterPreferences preferences;
    public final PrinterExecutor scope;
    public final PrintDispatcher printerScanner;
    public EventEmitter printerListCallback;
    public EventEmitter activePrinterCallback;
    public EventEmitter scanningCallback;

    public final Logger logger;
    public final String startScanAction;
    public final String stopScanAction;
    public final IntentFilter scanFilter;
    public final EventBroadcastReceiver scanReceiver;

    public static volatile PrinterManager instance;


    public final Context context;

    public PrinterManager(Context context) {
        super();
        this.context = context;
        // Double-checked creation of the shared preferences object, locked on its companion, so
        // that every manager gets the same instance.
        MutexFactory lock = PrinterPreferences.Companion;
        PrinterPreferences printerPreferences = PrinterPreferences.instance;
        if (printerPreferences == null) {
            synchronized (lock) {
                printerPreferences = PrinterPreferences.instance;
                if (printerPreferences == null) {
                    printerPreferences = new PrinterPreferences(context);
                    PrinterPreferences.instance = printerPreferences;
                }
            }
        }
        this.preferences = printerPreferences;
        this.printerScanner = new PrintDispatcher(context);
        this.logger = new Logger(context, PrinterManager.class.getName(), "PrintService");
        // Broadcast actions for starting and stopping a scan; scanFilter matches only these two.
        this.startScanAction = "com.example.fareapp.hardware.peripherals.START_SCAN";
        this.stopScanAction = "com.example.fareapp.hardware.peripherals.STOP_SCAN";
        scanFilter = new IntentFilter();
        scanFilter.addAction(startScanAction);
        scanFilter.addAction(stopScanAction);
        scanReceiver = new EventBroadcastReceiver(2, this);

        ParentJob dispatcher = CoroutineLauncher.newParentJob();
        AtomicInteger threadNum = new AtomicInteger();
        ThreadFactory threadFactory = new NamedThreadFactory("PrintService", threadNum);
        // A pool with one thread, so work dispatched through scope never runs in parallel.
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1, threadFactory);
        ExecutorDispatcher executorDispatcher = new ExecutorDispatcher(executor);
        scope = CoroutineLauncher.scopeOf(ContextUtils.combine(dispatcher, executorDispatcher));
    }

    /**
     * Emits the active printer only when a listener is attached; with no sink, nothing is
     * launched.
     */
    public static final void pushActivePrinter(PrinterManager manager) {
        EventEmitter sink = manager.activePrinterCallback;
        if(sink != null) {
            PrinterLookup lookup = new PrinterLookup(manager, null);
            CoroutineLauncher.launch(manager.scope, lookup);
        }
    }

    /**
     * Emits the printer list only when a listener is attached; with no sink, nothing is launched.
     */
    public static final void pushPrinterList(PrinterManager manager) {
        EventEmitter sink = manager.printerListCallback;
        if(sink != null) {
            PrinterStatus status = new PrinterStatus(manager, null);
            CoroutineLauncher.launch(manager.scope, status);
        }
    }

    public final void registerChannel(BinaryMessenger binaryMessenger, String channelName) {
        // This manager serves as the stream handler of the named channel
        new StorageCipher(binaryMessenger, channelName, 20).setHandler(this);
    }

    /**
     * Clears only the sink whose stream name matches. Unknown names and null change nothing.
     */
    @Override
    public void onCancel(Object arguments) {
        if(Intrinsics.areEqual(arguments, "printerList")) {
            this.printerListCallback = null;
            return;
        }
        if(Intrinsics.areEqual(arguments, "activePrinter")) {
            this.activePrinterCallback = null;
            return;
        }
        if(Intrinsics.areEqual(arguments, "scanningConnectedPrinters")) {
            this.scanningCallback = null;
        }
    }

    /**
     * Stores the sink under the stream name passed as the argument. A second listen on the same
     * name replaces the earlier sink, and unknown names are ignored.
     */
    @Override
    public void onListen(Object arguments, EventEmitter sink) {
        if(Intrinsics.areEqual(arguments, "printerList")) {
            this.printerListCallback = sink;
            return;
        }
        if(Intrinsics.areEqual(arguments, "activePrinter")) {
            this.activePrinterCallback = sink;
            return;
        }
        if(Intrinsics.areEqual(arguments, "scanningConnectedPrinters")) {
            this.scanningCallback = sink;
        }
    }
}
