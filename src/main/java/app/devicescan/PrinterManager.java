/*
 * Acts as the single hub for the Flutter side of printer discovery. It owns the printer
 * preferences, a print dispatcher, the device-level connection manager and one EventSink for each
 * of three streams sharing a single EventChannel. The listen argument selects the stream:
 * "printerList", "activePrinter" or "scanningConnectedPrinters". Background work runs in a
 * coroutine scope backed by one named thread, where pushActivePrinter, pushPrinterList and the
 * sender lambdas are launched. From construction on, it listens for the start-scan and stop-scan
 * broadcasts.
 */
package app.devicescan;

import app.device.PrinterPreferences;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import jobs.NamedThreadFactory;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlin.coroutines.EmptyCoroutineContext;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.EventChannel.EventSink;

import app.bluetooth.CompatApi;
import app.print.job.PrintDispatcher;
import app.usb.EventBroadcastReceiver;
import app.logging.Logger;
import kotlin.jvm.internal.Intrinsics;
import io.flutter.plugin.common.BinaryMessenger;

public final class PrinterManager implements EventChannel.StreamHandler {
    public static final SingletonProvider factory = new SingletonProvider();
    /**
     * The shared PrinterPreferences, created lazily in the constructor. Its preferences field is
     * the SharedPreferences that SmartManageLoader reads and SmartManageSaveJob writes.
     */
    public final PrinterPreferences preferences;
    /**
     * Its parent is a plain Job, so an uncaught exception in any launched coroutine cancels the
     * whole scope, and later launches on it do not run.
     */
    public final CoroutineScope scope;
    public final PrintDispatcher printDispatcher;
    /**
     * Fully qualified because it shares the simple name PrinterManager with this class; it comes
     * from that class's Companion.getInstance.
     */
    public final app.device.PrinterManager connectionManager;
    /**
     * These three sinks are null until Flutter listens with the matching argument, and null again
     * after cancel. Every sender checks for null before sending.
     */
    public EventSink printerListCallback;
    public EventSink activePrinterCallback;
    public EventSink scanningCallback;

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
        // Double-checked creation locked on the PrinterPreferences Companion. The instance is read
        // again inside the lock, so two managers built at once still share one PrinterPreferences.
        PrinterPreferences.Companion lock = PrinterPreferences.Companion;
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
        this.printDispatcher = new PrintDispatcher(context);
        this.connectionManager = app.device.PrinterManager.Companion.getInstance(context);
        this.logger = new Logger(context, PrinterManager.class.getName(), "PrintService");
        // Broadcast actions for starting and stopping a scan, as updatePeripherals sends them;
        // scanFilter matches only these two.
        this.startScanAction = "com.example.fareapp.hardware.peripherals.START_SCAN";
        this.stopScanAction = "com.example.fareapp.hardware.peripherals.STOP_SCAN";
        scanFilter = new IntentFilter();
        scanFilter.addAction(startScanAction);
        scanFilter.addAction(stopScanAction);
        // Built with 2 and this manager, while LogStreamHandler passes 1.
        scanReceiver = new EventBroadcastReceiver(2, this);
        // Receiver flags exist only from API 33, as in LogStreamHandler.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CompatApi.registerNotExportedEventReceiver(context, scanReceiver, scanFilter);
        } else {
            context.registerReceiver(scanReceiver, scanFilter);
        }

        // Backed by a pool of exactly one thread, made by a NamedThreadFactory from "PrintService"
        // and a counter, so every coroutine in this scope runs on that thread.
        Job dispatcher = JobKt.Job(null);
        AtomicInteger threadNum = new AtomicInteger();
        ThreadFactory threadFactory = new NamedThreadFactory("PrintService", threadNum);
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(1, threadFactory);
        ExecutorCoroutineDispatcher executorDispatcher = ExecutorsKt.from(executor);
        scope = CoroutineScopeKt.CoroutineScope(dispatcher.plus(executorDispatcher));
    }

    /**
     * Launches a PushActivePrinterTask only while an "activePrinter" listener exists, so no work
     * is queued when nobody is listening. The listener may still cancel before the task runs.
     */
    public static final void pushActivePrinter(PrinterManager manager) {
        EventSink sink = manager.activePrinterCallback;
        if(sink != null) {
            PushActivePrinterTask task = new PushActivePrinterTask(manager);
            BuildersKt.launch(manager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> task.invoke(continuation));
        }
    }

    /**
     * Same as pushActivePrinter, but gated on the "printerList" sink and launching a
     * PushPrinterListTask.
     */
    public static final void pushPrinterList(PrinterManager manager) {
        EventSink sink = manager.printerListCallback;
        if(sink != null) {
            PushPrinterListTask task = new PushPrinterListTask(manager);
            BuildersKt.launch(manager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> task.invoke(continuation));
        }
    }

    /**
     * All three streams share this one channel name; only the listen argument tells them apart.
     */
    public final void registerChannel(BinaryMessenger binaryMessenger, String channelName) {
        // This manager serves as the stream handler of the named channel
        new EventChannel(binaryMessenger, channelName).setStreamHandler(this);
    }

    @Override
    public void onCancel(Object arguments) {
        // areEqual accepts null, so a null or unknown argument leaves all three sinks unchanged.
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

    @Override
    public void onListen(Object arguments, EventSink sink) {
        // A second listen with the same argument replaces the earlier sink without notice.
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
