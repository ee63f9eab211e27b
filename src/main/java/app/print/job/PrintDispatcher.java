/*
 * Holds untyped fields that each constructor fills with a different role, and the methods cast
 * those fields to match. In queue mode the Context constructor builds a PrintJob list, a
 * ReentrantLock, a Logger and a one-thread coroutine scope. In that mode addJob appends a job,
 * processNext launches the head while busy is false, and onPrintResult sends each outcome to
 * completeJob, a relaunch or a retry. In barcode mode the fields carry the Context, Settings and
 * StatusCallback, and detect loads a native detector on first use and reads frames through it. In
 * scroll mode the fields carry a NestedScrollView and its parents, and the dispatch methods
 * forward nested scroll events only while busy is true.
 */
package app.print.job;

import vision.ArrayChecks;
import vision.DetectedBarcode;
import vision.DetectorCreator;
import vision.DetectorCreatorProxy;
import vision.DetectorParams;
import vision.DetectorVersion;
import vision.ImageBytes;
import vision.ModuleStatus;
import vision.NativeDetector;
import vision.ParcelUtil;
import vision.RotationUtil;
import vision.Settings;
import vision.StatusCallback;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import jobs.NamedThreadFactory;
import kotlinx.coroutines.ExecutorsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

import nested.NestedParent;
import nested.NestedParent2;
import nested.ViewParentApi;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import collect.ArrayItemList;
import collect.ItemList;
import collect.ItemLists;
import config.ConfigEntry;
import detection.DetectionException;
import dynamic.ObjectWrapper;
import dynamite.DynamiteException;
import dynamite.DynamiteLoader;
import features.Feature;
import image.FrameInput;
import app.logging.Logger;
import modules.ModuleManager;
import options.PrintOptions;
import results.DetectionResult;
import results.TaggedValue;
import kotlin.jvm.internal.Intrinsics;
import scanner.Detector;
import scanner.StatusReporter;
import printer.errors.LogLevel;
import printer.errors.PrinterError;
import printer.errors.PrinterException;
import printer.errors.PrinterStatus;
import util.CameraPlugin;

public final class PrintDispatcher implements Detector {
    /**
     * Coroutine scope in queue mode; in barcode mode the native detector, which is null until
     * loaded and after release; in scroll mode a reusable int[2] for consumed deltas.
     */
    public Object detector;
    /**
     * Logger in queue mode, StatusCallback in barcode mode, the scrolling view in scroll mode.
     */
    public final Object reporter;
    /**
     * In queue mode the PrintJob list, whose head is the running or next job; in barcode mode the
     * Context; in scroll mode the type 0 ViewParent.
     */
    public Object pending;
    /**
     * In queue mode, a job has been launched and not yet completed. In barcode mode, a module
     * download has already been requested. In scroll mode, dispatch is enabled.
     */
    public boolean busy;
    /**
     * ReentrantLock guarding pending and busy in queue mode, Settings in barcode mode, the type 1
     * ViewParent in scroll mode.
     */
    public Object lock;

    /**
     * Routes a finished attempt by its status. SUCCESS, FAIL and CANCELED end the job at once.
     * SUSPENDABLE and RETRY run the job again while job.getAttempts() is below 3 and end it
     * otherwise: with 3 attempts, a RETRY goes to completeJob.
     */
    public static final void onPrintResult(PrintDispatcher dispatcher, PrintResult result, PrintJob job) {
        PrintStatus status = result.status;
        Logger logger = (Logger) dispatcher.reporter;
        switch (status) {
            case SUCCESS:
                logger.log("Print Successful", LogLevel.INFO, "");
                dispatcher.completeJob(result, job);
                break;
            case FAIL: {
                PrinterError error = result.printerException;
                // When the error is null, a generic UnknownError exception is built only to
                // produce a log message.
                logger.log((error == null ? new PrinterException(PrinterStatus.UnknownError, null, 14) : error).getDetailedMessage(), LogLevel.ERROR, "");
                dispatcher.completeJob(result, job);
                break;
            }
            case SUSPENDABLE:
                // the job stays queued and is picked up again while fewer than three attempts were made
                if (job.getAttempts() < 3) {
                    ReentrantLock reentrantLock = (ReentrantLock) dispatcher.lock;
                    reentrantLock.lock();
                    try {
                        // The job is not removed from pending, so clearing busy lets processNext
                        // relaunch the same head job.
                        dispatcher.busy = false;
                        dispatcher.processNext();
                    } finally {
                        reentrantLock.unlock();
                    }
                    break;
                }
                dispatcher.completeJob(result, job);
                break;
            case RETRY:
                if (job.getAttempts() < 3) {
                    // Relaunches the job directly, leaving pending and busy unchanged, so
                    // processNext sees busy still set and starts nothing else meanwhile.
                    JobExecutionLambda task = new JobExecutionLambda(job, dispatcher, null);
                    BuildersKt.launch((CoroutineScope) dispatcher.detector, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                    break;
                }
                dispatcher.completeJob(result, job);
                break;
            case CANCELED:
                dispatcher.completeJob(result, job);
                break;
            default:
                break;
        }
    }

    /**
     * Queue mode: every launched job runs on one dedicated worker thread under a fresh parent Job.
     */
    public PrintDispatcher(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.pending = new ArrayList<>();
        this.lock = new ReentrantLock();
        this.reporter = new Logger(context, PrintDispatcher.class.getName(), "PrintDispatcher");
        CompletableJob job = JobKt.Job(null);
        AtomicInteger counter = new AtomicInteger();
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1, new NamedThreadFactory("PrintDispatcher", counter));
        this.detector = CoroutineScopeKt.CoroutineScope(job.plus(ExecutorsKt.from(service)));
    }

    /**
     * Barcode mode: the Settings carry the requested formats for the detector that loadDetector
     * creates. The detector starts null and busy starts false.
     */
    public PrintDispatcher(Context context, PrintOptions printOptions, StatusCallback statusCallback) {
        Settings settings = new Settings();
        this.lock = settings;
        this.pending = context;
        settings.formats = printOptions.formats;
        this.reporter = statusCallback;
    }

    /**
     * Ends the current job: clears busy, drops the head of pending (taken to be this job),
     * delivers the result and starts the next job. All of this runs under the lock, including
     * reportResult. The lock is reentrant, so the nested processNext call can take it again.
     */
    public void completeJob(PrintResult printResult, PrintJob printJob) {
        ReentrantLock reentrantLock = (ReentrantLock) this.lock;
        reentrantLock.lock();
        try {
            this.busy = false;
            ArrayList list = (ArrayList) this.pending;
            // The head is removed only when present, so completing with an empty list does not
            // throw.
            if (!list.isEmpty()) {
                list.remove(0);
            }
            // The result is delivered before the next job is launched.
            printJob.reportResult(printResult);
            this.processNext();
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Launches the head of pending only when no job is running. The job stays in the list until
     * completeJob removes it, and launch returns without waiting for the job to finish.
     */
    public void processNext() {
        ReentrantLock reentrantLock = (ReentrantLock) this.lock;
        reentrantLock.lock();
        try {
            if (!this.busy) {
                PrintJob nextTask = (PrintJob) CollectionsKt.firstOrNull((ArrayList) this.pending);
                if (nextTask != null) {
                    this.busy = true;
                    JobExecutionLambda task = new JobExecutionLambda(nextTask, this, null);
                    BuildersKt.launch((CoroutineScope) this.detector, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Queue mode. Puts the job at the tail of pending and starts it at once when no job is
     * running; otherwise it waits for the jobs ahead of it to end.
     */
    public void addJob(PrintJob printJob) {
        ReentrantLock reentrantLock = (ReentrantLock) this.lock;
        reentrantLock.lock();
        try {
            ((ArrayList) this.pending).add(printJob);
            this.processNext();
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Loads the detector on first use, then picks how to hand the frame over by its format code,
     * and wraps each barcode found in a DetectionResult.
     */
    @Override
    public ArrayList detect(FrameInput frameInput) throws DetectionException {
        if ((NativeDetector) this.detector == null) {
            this.loadDetector();
        }
        // Read again after loading, because loadDetector can return without storing a detector
        // once a download was already requested; that case ends in the exception below.
        NativeDetector nativeDetector = (NativeDetector) this.detector;
        if (nativeDetector == null) {
            throw new DetectionException("Error initializing the legacy barcode scanner.", 14);
        }
        DetectorParams detectorParams = new DetectorParams(frameInput.width, frameInput.height, 0, RotationUtil.toFrameRotation(frameInput.rotation), 0L);
        try {
            DetectedBarcode[] barcodes;
            switch (frameInput.format) {
                case 842094169:
                    // The frame is copied into a byte buffer before detection.
                    barcodes = nativeDetector.detectBarcodes(new ObjectWrapper(ImageBytes.toByteBuffer(frameInput)), detectorParams);
                    break;
                case 35:
                    Image.Plane[] planes = frameInput.getPlanes();
                    CameraPlugin.checkNotNull(planes);
                    // Only the first plane is passed, and width is replaced by its row stride so
                    // that each row is read along with any padding it carries.
                    detectorParams.width = planes[0].getRowStride();
                    barcodes = nativeDetector.detectBarcodes(new ObjectWrapper(planes[0].getBuffer()), detectorParams);
                    break;
                case 17:
                    barcodes = nativeDetector.detectBarcodes(new ObjectWrapper(frameInput.buffer), detectorParams);
                    break;
                case -1:
                    // bitmaps go through a direct binder transaction
                    Bitmap bitmap = frameInput.bitmap;
                    ObjectWrapper wrapper = new ObjectWrapper(bitmap);
                    Parcel data = nativeDetector.obtainData();
                    ParcelUtil.writeBinder(data, wrapper);
                    // The 1 written before the parameters marks the parcelable that follows as
                    // present. The reply is decoded into barcodes and then recycled.
                    data.writeInt(1);
                    detectorParams.writeToParcel(data, 0);
                    Parcel reply = nativeDetector.transact(data, 2);
                    barcodes = reply.createTypedArray(DetectedBarcode.CREATOR);
                    reply.recycle();
                    break;
                // Any other format code is rejected with code 3 before any binder call is made.
                default:
                    throw new DetectionException("Unsupported image format: " + frameInput.format, 3);
            }
            ArrayList list = new ArrayList<>();
            for (DetectedBarcode barcode : barcodes) {
                list.add(new DetectionResult(new TaggedValue(26, barcode)));
            }
            return list;
        } catch (RemoteException e) {
            // A failure in any binder call becomes a DetectionException that keeps the cause.
            throw new DetectionException("Failed to detect with legacy barcode detector", e);
        }
    }

    /**
     * Asks the remote detector to free itself through transaction 3. A failure is only logged, and
     * the field is cleared either way, so the next detect loads a new detector.
     */
    @Override
    public void release() {
        NativeDetector nativeDetector = (NativeDetector) this.detector;
        if (nativeDetector != null) {
            try {
                nativeDetector.transactVoid(nativeDetector.obtainData(), 3);
            } catch (RemoteException e) {
                Log.e("LegacyBarcodeScanner", "Failed to release legacy barcode detector.", e);
            }
            this.detector = null;
        }
    }

    /**
     * Every return gives false; callers learn the outcome from the detector field and from the
     * exceptions thrown.
     */
    @Override
    public boolean loadDetector() throws DetectionException {
        Context context = (Context) this.pending;
        if ((NativeDetector) this.detector == null) {
            try {
                IBinder binder = DynamiteLoader.load(context, DynamiteLoader.defaultStrategy, "com.google.android.gms.vision.dynamite")
                        .instantiate("com.google.android.gms.vision.barcode.ChimeraNativeBarcodeDetectorCreator");
                int version = DetectorVersion.current;
                DetectorCreator creator;
                // A null binder leaves no creator. An interface found in the same process is used
                // directly, and any other binder goes through a proxy.
                if (binder == null) {
                    creator = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator");
                    creator = localInterface instanceof DetectorCreator ? (DetectorCreator) localInterface
                            : new DetectorCreatorProxy(binder,
                            "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator",
                            2);
                }
                ObjectWrapper wrapper = new ObjectWrapper(context);
                Settings settings = (Settings) this.lock;
                // Stores the new detector in the field and in the local at once; it is null when
                // there is no creator or when the creator returns null.
                NativeDetector created = (NativeDetector) (this.detector = creator == null ? null : creator.newBarcodeDetector(wrapper, settings));
                StatusCallback callback = (StatusCallback) this.reporter;
                // The first failure requests a download of the barcode module, sets busy so later
                // calls do not request it again, reports the module as missing and throws. Later
                // failures fall through to the NO_ERROR report with the detector still null.
                if (created == null && !this.busy) {
                    Log.d("LegacyBarcodeScanner", "Request optional module download.");
                    Feature[] features = ModuleManager.FEATURES;
                    ItemList defaults = ItemLists.DEFAULT;
                    Object[] moduleNames = {"barcode"};
                    ArrayChecks.checkElementsNotNull(1, moduleNames);
                    ModuleManager.requestDownload(context, new ArrayItemList(1, moduleNames));
                    this.busy = true;
                    StatusReporter.report(callback, ModuleStatus.OPTIONAL_MODULE_NOT_AVAILABLE);
                    throw new DetectionException("Waiting for the barcode module to be downloaded. Please wait.", 14);
                }
                StatusReporter.report(callback, ModuleStatus.NO_ERROR);
                return false;
            } catch (RemoteException remoteException) {
                throw new DetectionException("Failed to create legacy barcode detector.", remoteException);
            } catch (DynamiteException dynamiteException) {
                throw new DetectionException("Failed to load deprecated vision dynamite module.", dynamiteException);
            }
        }
        return false;
    }

    /**
     * Maps scroll type 0 to pending and type 1 to lock; other types have no parent.
     */
    public ViewParent getViewParent(int type) {
        switch (type) {
            case 0:
                return (ViewParent) this.pending;
            case 1:
                return (ViewParent) this.lock;
            default:
                return null;
        }
    }

    /**
     * Offers the scroll to the parent before the view scrolls, and returns true only when the
     * parent consumed part of dx or dy. With both deltas zero it only clears offsetInWindow.
     */
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        boolean result = false;
        if (this.busy) {
            ViewParent parent = getViewParent(type);
            if (parent == null) {
                return false;
            }
            if (dx == 0 && dy == 0) {
                if (offsetInWindow != null) {
                    offsetInWindow[0] = 0;
                    offsetInWindow[1] = 0;
                }
            } else {
                View view = (NestedScrollView) this.reporter;
                int startX;
                int startY;
                // The position before the call is recorded so that offsetInWindow ends as the
                // view's movement during the parent's pre-scroll: at y 300 before and 260 after,
                // offsetInWindow[1] becomes -40.
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                } else {
                    startX = 0;
                    startY = 0;
                }
                // Without a caller array, the scratch int[2] in detector is created once and then
                // reused.
                if (consumed == null) {
                    if ((int[]) this.detector == null) {
                        this.detector = new int[2];
                    }
                    consumed = (int[]) this.detector;
                }
                consumed[0] = 0;
                consumed[1] = 0;
                // A NestedParent gets the type. Other parents are called only for type 0, and a
                // parent lacking the method is logged and counts as consuming nothing.
                if (parent instanceof NestedParent) {
                    ((NestedParent) parent).onNestedPreScroll(dx, dy, consumed, type);
                } else if (type == 0) {
                    try {
                        ViewParentApi.onNestedPreScroll(parent, view, dx, dy, consumed);
                    } catch (AbstractMethodError e) {
                        Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedPreScroll", e);
                    }
                }
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                if (consumed[0] != 0 || consumed[1] != 0) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Uses only the type 0 parent and returns whether it consumed the fling. It returns false when
     * busy is off, when there is no parent or when the parent lacks the method.
     */
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        boolean result = false;
        if (this.busy) {
            ViewParent viewParent = this.getViewParent(0);
            if (viewParent != null) {
                NestedScrollView view = (NestedScrollView) this.reporter;
                try {
                    result = ViewParentApi.onNestedPreFling(viewParent, view, velocityX, velocityY);
                } catch (AbstractMethodError abstractMethodError) {
                    Log.e("ViewParentCompat", "ViewParent " + viewParent + " does not implement interface method onNestedPreFling", abstractMethodError);
                }
            }
        }
        return result;
    }

    /**
     * Reports the scroll left over after the view's own scroll. It returns true whenever a parent
     * exists and any delta is non-zero, whatever the parent does.
     */
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        if (this.busy) {
            ViewParent viewParent = this.getViewParent(type);
            if (viewParent == null) {
                return false;
            }
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                NestedScrollView nestedScrollView = (NestedScrollView) this.reporter;
                int startX;
                int startY;
                if (offsetInWindow != null) {
                    nestedScrollView.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                } else {
                    startX = 0;
                    startY = 0;
                }
                int[] consumedTarget;
                // The scratch array is zeroed, but a caller's consumed array keeps its values and
                // is added to.
                if (consumed == null) {
                    if ((int[]) this.detector == null) {
                        this.detector = new int[2];
                    }
                    consumedTarget = (int[]) this.detector;
                    consumedTarget[0] = 0;
                    consumedTarget[1] = 0;
                } else {
                    consumedTarget = consumed;
                }
                if (viewParent instanceof NestedParent2) {
                    ((NestedParent2) viewParent).onNestedScrollConsumed(nestedScrollView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumedTarget);
                } else {
                    // Parents without the consumed callback are treated as taking all the
                    // unconsumed distance: a dyUnconsumed of 15 adds 15 to consumedTarget[1].
                    consumedTarget[0] += dxUnconsumed;
                    consumedTarget[1] += dyUnconsumed;
                    if (viewParent instanceof NestedParent) {
                        ((NestedParent) viewParent).onNestedScroll(nestedScrollView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                    } else if (type == 0) {
                        try {
                            ViewParentApi.onNestedScroll(viewParent, nestedScrollView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                        } catch (AbstractMethodError abstractMethodError) {
                            Log.e("ViewParentCompat", "ViewParent " + viewParent + " does not implement interface method onNestedScroll", abstractMethodError);
                        }
                    }
                }
                if (offsetInWindow != null) {
                    nestedScrollView.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                return true;
            }
            // With every delta zero, nothing is dispatched and offsetInWindow is cleared.
            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    /**
     * Stores names and paths in the shared fields and replaces a null library name, assets path or
     * data path with a default; extraPath is kept as given.
     */
    public PrintDispatcher(String libraryName, String assetsPath, String dataPath, String extraPath, boolean flag) {
        this.pending = libraryName == null ? "libapp.so" : libraryName;
        this.lock = assetsPath == null ? "flutter_assets" : assetsPath;
        this.detector = extraPath;
        this.reporter = dataPath == null ? "" : dataPath;
        this.busy = flag;
    }

    /**
     * Scroll mode: only the view is set, so each dispatch method returns false until busy is true
     * and pending or lock hold a parent.
     */
    public PrintDispatcher(NestedScrollView view) {
        this.reporter = view;
    }

    /**
     * Stores the entry, the flag and three integers in the shared fields: first goes to lock,
     * second to reporter and third to detector.
     */
    public PrintDispatcher(ConfigEntry entry, boolean flag, Integer first, Integer second, Integer third) {
        this.pending = entry;
        this.busy = flag;
        this.lock = first;
        this.reporter = second;
        this.detector = third;
    }
}
