/*
 * Adapts a Printer object to the PrinterService interface by turning each service call into one or
 * more Printer operations and converting the Printer's status codes into this package's result and
 * error types. Print calls check their arguments, copy the caller's settings into the Printer's
 * PrinterInfo, run the Printer operation and map its PrinterStatus to a PrintError. Most calls
 * first give Logging the method name, an error-code converter and a callback that fills a per-call
 * Log list, and that list is attached to what they return. Template, removal, info-request, config
 * and transfer calls first query the printer status and write the reported model into PrinterInfo.
 * The set... methods record the port and address, and startCommunication/endCommunication open and
 * close the Printer's session.
 */
package com.obvovan.sdk.lmprinter;

import closures.PrintClosure;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Pair;

import androidx.arch.core.util.Function;
import androidx.core.util.Consumer;

import com.obvovan.ptouch.sdk.BatteryInfo;
import com.obvovan.ptouch.sdk.JNIUtil;
import com.obvovan.ptouch.sdk.Logging;
import com.obvovan.ptouch.sdk.Printer;
import com.obvovan.ptouch.sdk.PrinterInfo;
import com.obvovan.ptouch.sdk.ProgressTask;
import com.obvovan.ptouch.sdk.PtouchDeviceDependedDataHeader;
import com.obvovan.ptouch.sdk.PtouchTemplateInfo;
import com.obvovan.ptouch.sdk.RemoveTemplate;
import com.obvovan.sdk.lmprinter.setting.ITemplatePrintSettings;
import com.obvovan.sdk.lmprinter.setting.PrintSettings;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;

import static java.util.Map.entry;

/**
 * The interface methods return result objects rather than throwing, so failures surface as error
 * codes plus the Log list gathered during the call.
 */
public class V3PrinterService implements PrinterService {
    /**
     * Single Printer that every call goes through; its PrinterInfo is read, changed and written
     * back by many methods, so port, model and settings written by one call are still present for
     * the next.
     */
    private Printer printer;

    /**
     * Keeps the given Printer as is; no connection is made until a set... method and
     * startCommunication are called.
     */
    public V3PrinterService(Printer p) {
        printer = p;
    }

    /**
     * Maps the Printer's request outcome onto RequestPrinterInfoErrorCode; only SUCCESS becomes
     * NoError, so runRequestPrinterInfo keeps the requested value only in that case.
     */
    private RequestPrinterInfoErrorCode V4RequestPrinterInfoErrorCodeForV3(Printer.RequestPrinterInfoResult result) {
        switch (result) {
            case SUCCESS:
                return RequestPrinterInfoErrorCode.NoError;
            case CONNECTIONERROR:
                return RequestPrinterInfoErrorCode.ConnectionFailed;
            case UNSUPPORT:
                return RequestPrinterInfoErrorCode.Unsupported;
            case UNKNOWN:
                return RequestPrinterInfoErrorCode.UnknownError;
            // Any value not listed above also ends up as UnknownError, the same as UNKNOWN.
            default:
                return RequestPrinterInfoErrorCode.UnknownError;
        }
    }

    /**
     * Read-modify-write of PrinterInfo: the port is always replaced, while the address goes into
     * the field that matches the port (ipAddress for NET, macAddress for BLUETOOTH, local name for
     * BLE), leaving the other fields as they were.
     */
    private void setPortInformation(PrinterInfo.Port port, String address) {
        PrinterInfo oldInformation = printer.getPrinterInfo();
        oldInformation.port = port;
        switch (port) {
            case NET:
                oldInformation.ipAddress = address;
                break;
            case BLUETOOTH:
                oldInformation.macAddress = address;
                break;
            // USB has no address to store, so only the port changes.
            case USB:
                break;
            case BLE:
                oldInformation.setLocalName(address);
                break;
        }
        // The changed copy only takes effect once written back with setPrinterInfo.
        printer.setPrinterInfo(oldInformation);
    }

    /**
     * USB needs no address, so an empty string is passed and ignored by setPortInformation; the
     * manager is then handed to the Printer through getUsbDevice.
     */
    public void setUsbManager(UsbManager manager) {
        setPortInformation(PrinterInfo.Port.USB, "");
        printer.getUsbDevice(manager);
    }

    /**
     * Classic Bluetooth: the address is stored as the MAC address before the adapter is given to
     * the Printer.
     */
    public void setBluetoothAdapter(BluetoothAdapter adapter, String address) {
        setPortInformation(PrinterInfo.Port.BLUETOOTH, address);
        printer.setBluetooth(adapter);
    }

    /**
     * Bluetooth Low Energy variant: the address string is stored as the local name, and the
     * context and timeout go to setBluetoothLowEnergy together with the adapter.
     */
    public void setBluetoothAdapter(BluetoothAdapter adapter, Context context, long timeout, String address) {
        setPortInformation(PrinterInfo.Port.BLE, address);
        printer.setBluetoothLowEnergy(context, adapter, timeout);
    }

    /**
     * Network printing needs only the IP address in PrinterInfo; no adapter or manager is set.
     */
    public void setIpAddress(String address) {
        setPortInformation(PrinterInfo.Port.NET, address);
    }

    private void sendLogWithLevelV4(Log.Level level, String message, final int errorCode, String fileName, int lineNum) {
        Logging.sendLogWithLevelV4(level, message, errorCode, fileName, lineNum);
    }

    /**
     * Prepares logging for one public call: Logging gets the method name and a converter for error
     * codes, and a callback is added that appends each Log it receives to allLogs, the list the
     * caller later attaches to its result.
     */
    private void setNewGlobalLogging(final String methodName, final List<Log> allLogs) {
        Logging.setNewGlobalLogging(methodName, new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer errorCode) {
                // Converts a raw PrinterInfo error ID into the matching PrintError code ID in two
                // steps, first valueFromID to the enum, then parsePrintErrorCode.
                return TransferPrinterStatus.parsePrintErrorCode(PrinterInfo.ErrorCode.valueFromID(errorCode)).getID();
            }
        });
        // The consumer holds a reference to allLogs, so entries keep landing in the caller's list
        // object even after that list is cleared.
        Consumer<Log> consumer = new Consumer<Log>() {
            @Override
            public void accept(Log log) {
                allLogs.add(log);
            }
        };
        Logging.addCallback(consumer);
    }

    /**
     * Opens the Printer's session; the boolean comes straight from Printer.startCommunication.
     */
    @Override
    public boolean startCommunication() {
        return printer.startCommunication();
    }

    /**
     * Closes the Printer's session; finalize also calls this when the object is collected.
     */
    @Override
    public boolean endCommunication() {
        return printer.endCommunication();
    }

    /**
     * Builds a GetStatusResult from two sources: the status object is parsed from the JSON
     * returned by getPrinterStatusV4, while the error code is read from Printer.getResult().
     */
    @Override
    public GetStatusResult getStatus() {
        String jsonString = printer.getPrinterStatusV4();
        PrinterStatus status = null;
        // A null JSON string is not an error here; status stays null and the error code from
        // Printer.getResult() decides the outcome.
        if (jsonString != null) {
            try {
                status = new PrinterStatus(jsonString);
            } catch (Exception error) {
                // JSON that cannot be parsed is reported as PrinterNotFound with no status,
                // skipping the Printer.getResult() lookup.
                return new GetStatusResult(new GetStatusError(GetStatusError.ErrorCode.PrinterNotFound), null);
            }
        }
        com.obvovan.ptouch.sdk.PrinterStatus result = Printer.getResult();
        return new GetStatusResult(new GetStatusError(TransferPrinterStatus.parseGetStatusErrorCode(result.errorCode)), status);
    }

    /**
     * Ends the Printer session when the service is garbage-collected, after the superclass
     * finalizer has run.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        endCommunication();
    }

    /**
     * Shared conversion from a Printer status to a PrintError code, used after every print or send
     * operation.
     */
    private PrintError.ErrorCode createPrintError(com.obvovan.ptouch.sdk.PrinterStatus status) {
        return TransferPrinterStatus.parsePrintErrorCode(status.errorCode);
    }

    /**
     * Wraps the caller's settings in GeneralPrintSettings, copies them into the current
     * PrinterInfo and writes that back; a false return means setPrinterInfo rejected them, and
     * callers then read the reason from Printer.getResult().
     */
    private boolean setPrintSettings(PrintSettings printSettings) {
        GeneralPrintSettings generalSettings = new GeneralPrintSettings(printSettings);
        PrinterInfo printerInfo = printer.getPrinterInfo();
        TransferPrintSettings.transferSettings(generalSettings, printerInfo);
        return printer.setPrinterInfo(printerInfo);
    }

    /**
     * Sends one prepared print file as binary; a null or empty path is logged and returned as
     * FilepathURLError without calling the Printer.
     */
    private PrintError.ErrorCode callSendPRNFile(String path) {
        if (path == null || path.isEmpty()) {
            sendLogWithLevelV4(Log.Level.Error, "The path is null or empty.", PrintError.ErrorCode.FilepathURLError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return PrintError.ErrorCode.FilepathURLError;
        }
        return createPrintError(printer.sendBinaryFile(path));
    }

    /**
     * Prints the given PDF pages, repeating the whole page list once per copy, and returns the
     * code of the last page status; checks run in order path, pages, settings, and the first
     * failing one decides the error code.
     */
    private PrintError.ErrorCode callPrintPDF(String path, int [] printPageArray, PrintSettings printSettings) {
        if (path == null || path.isEmpty()) {
            sendLogWithLevelV4(Log.Level.Error, "The path is null or empty.", PrintError.ErrorCode.FilepathURLError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return PrintError.ErrorCode.FilepathURLError;
        }
        if (printPageArray == null || printPageArray.length == 0) {
            sendLogWithLevelV4(Log.Level.Error, "The pages is null or empty.", PrintError.ErrorCode.PDFPageError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return PrintError.ErrorCode.PDFPageError;
        }
        if (printSettings == null) {
            sendLogWithLevelV4(Log.Level.Error, "The print settings is null or empty.", PrintError.ErrorCode.PrintSettingsError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return PrintError.ErrorCode.PrintSettingsError;
        }
        // Settings must be applied before numberOfCopies is read below, because that count comes
        // from the caller's settings.
        if (!setPrintSettings(printSettings)) {
            com.obvovan.ptouch.sdk.PrinterStatus result = Printer.getResult();
            return createPrintError(result);
        }

        // Copies are produced by this loop rather than by the Printer, so numberOfCopies is read
        // into printCopies and then forced to 1 in PrinterInfo to avoid each page being repeated
        // by the Printer as well.
        PrinterInfo oldPrinterInfo = printer.getPrinterInfo();
        int printCopies = oldPrinterInfo.numberOfCopies;
        oldPrinterInfo.numberOfCopies = 1;
        printer.setPrinterInfo(oldPrinterInfo);
        int printIndex = 0;
        boolean didError = false;
        com.obvovan.ptouch.sdk.PrinterStatus status = null;

        // Example: pages {1, 3} and 2 copies print pages 1, 3, 1, 3 with printIndex 0 to 3 and a
        // total of 4 passed to each call; the first failing page stops both loops.
        for (int copiesIndex = 0; copiesIndex < printCopies; ++copiesIndex) {
            for (int page : printPageArray) {
                status = printer.printPdfPage(path, page, printIndex, printPageArray.length * printCopies);
                if (status.errorCode != PrinterInfo.ErrorCode.ERROR_NONE) {
                    didError = true;
                    break;
                }
                ++printIndex;
            }
            if (didError) {
                break;
            }
        }

        // On success this is the status of the final page; on failure it is the failing page's
        // status.
        return createPrintError(status);
    }

    /**
     * Common body of the image print methods: checks settings, applies them to PrinterInfo, then
     * runs the given print callback so it prints with those settings.
     */
    private PrintError.ErrorCode setPrintSettingsAndCallPrintImage(PrintSettings printSettings, Callable<com.obvovan.ptouch.sdk.PrinterStatus> printCallback) {
        if (printSettings == null) {
            sendLogWithLevelV4(Log.Level.Error, "The print settings is null.", PrintError.ErrorCode.PrintSettingsError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return PrintError.ErrorCode.PrintSettingsError;
        }
        if (!setPrintSettings(printSettings)) {
            com.obvovan.ptouch.sdk.PrinterStatus result = Printer.getResult();
            return createPrintError(result);
        }
        com.obvovan.ptouch.sdk.PrinterStatus printStatus= null;
        // An exception from the callback is printed and leaves printStatus null, which is then
        // reported as UnknownError instead of being thrown to the caller.
        try {
            printStatus = printCallback.call();
        } catch (Exception error) {
            error.printStackTrace();
        }

        if (printStatus == null) {
            sendLogWithLevelV4(Log.Level.Error, "Unexpected error.", PrintError.ErrorCode.UnknownError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return PrintError.ErrorCode.UnknownError;
        }
        return createPrintError(printStatus);
    }

    /**
     * Prints one bitmap; a null bitmap is reported as FilepathURLError, the same code used for a
     * bad path.
     */
    @Override
    public PrintError printImage(final Bitmap bitmap, final PrintSettings printSettings) {
        List<Log> allLogs = new ArrayList<Log>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);
        // This argument check runs after logging is set up, so its log entry is included in the
        // returned error.
        if (bitmap == null) {
            sendLogWithLevelV4(Log.Level.Error, "The argument \"bitmap\" is null.", PrintError.ErrorCode.FilepathURLError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.FilepathURLError, allLogs);
        }
        PrintError.ErrorCode code = setPrintSettingsAndCallPrintImage(printSettings, new Callable<com.obvovan.ptouch.sdk.PrinterStatus>() {
            @Override
            public com.obvovan.ptouch.sdk.PrinterStatus call() throws Exception {
                return printer.printImage(bitmap);
            }
        });
        return printerErrorWithLogs(code, allLogs);
    }

    /**
     * Prints one image file by path; null or empty paths fail with FilepathURLError before
     * settings are applied.
     */
    @Override
    public PrintError printImage(final String path, final PrintSettings printSettings) {
        List<Log> allLogs = new ArrayList<Log>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);
        if (path == null || path.isEmpty()) {
            sendLogWithLevelV4(Log.Level.Error, "The argument \"path\" is null or empty.", PrintError.ErrorCode.FilepathURLError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.FilepathURLError, allLogs);
        }
        PrintError.ErrorCode code = setPrintSettingsAndCallPrintImage(printSettings, new Callable<com.obvovan.ptouch.sdk.PrinterStatus>() {
            @Override
            public com.obvovan.ptouch.sdk.PrinterStatus call() throws Exception {
                return printer.printFile(path);
            }
        });
        return printerErrorWithLogs(code, allLogs);
    }

    /**
     * Prints several image files in one Printer call via printFileList; a null or empty list fails
     * with FilepathURLError.
     */
    @Override
    public PrintError printImage(final List<String> paths, final PrintSettings printSettings) {
        List<Log> allLogs = new ArrayList<Log>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);
        if (paths == null || paths.isEmpty()) {
            sendLogWithLevelV4(Log.Level.Error, "The argument \"paths\" is null or empty.", PrintError.ErrorCode.FilepathURLError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.FilepathURLError, allLogs);
        }
        PrintError.ErrorCode code = setPrintSettingsAndCallPrintImage(printSettings, new Callable<com.obvovan.ptouch.sdk.PrinterStatus>() {
            @Override
            public com.obvovan.ptouch.sdk.PrinterStatus call() throws Exception {
                return printer.printFileList(paths);
            }
        });
        return printerErrorWithLogs(code, allLogs);
    }

    /**
     * Prints images supplied through PrintClosure objects; unlike the other image methods, an
     * empty or null list is reported as InvalidArgumentError.
     */
    @Override
    public PrintError printImageWithClosures(List<PrintClosure> closures, PrintSettings printSettings) {
        List<Log> allLogs = new ArrayList<Log>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);
        if (closures == null || closures.isEmpty()) {
            sendLogWithLevelV4(Log.Level.Error, "The argument \"closures\" is null or empty.", PrintError.ErrorCode.InvalidArgumentError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.InvalidArgumentError, allLogs);
        }
        PrintError.ErrorCode code = setPrintSettingsAndCallPrintImage(printSettings, new Callable<com.obvovan.ptouch.sdk.PrinterStatus>() {
            @Override
            public com.obvovan.ptouch.sdk.PrinterStatus call() throws Exception {
                // printImagesWithFunction is only called on API level N (Android 7) or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return printer.printImagesWithFunction(closures);
                } else {
                    // On older systems a status is still fetched from the Printer so a
                    // PrinterStatus can be returned, with its error code overwritten to mark the
                    // OS as unsupported.
                    com.obvovan.ptouch.sdk.PrinterStatus status = printer.getPrinterStatus();
                    status.errorCode = PrinterInfo.ErrorCode.ERROR_OS_VERSION_NOT_SUPPORTED;
                    sendLogWithLevelV4(Log.Level.Error, "printImageWithClosures is supported in Android 7 and later.", PrintError.ErrorCode.UnsupportedOSVersion.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
                    return status;
                }
            }
        });
        return printerErrorWithLogs(code, allLogs);
    }

    /**
     * Prints every page of one PDF: the page count from getPDFFilePages becomes the list 1..count,
     * e.g. a count of 3 gives {1, 2, 3}, which then goes to callPrintPDF.
     */
    @Override
    public PrintError printPDF(String path, PrintSettings printSettings) {
        List<Log> allLogs = new ArrayList<Log>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);
        // A count of 0 gives an empty page array, which callPrintPDF rejects as PDFPageError.
        int pageCount = printer.getPDFFilePages(path);
        int[] pageArray = new int[pageCount];
        // Page numbers start at 1.
        for (int i = 0; i < pageCount; ++i) {
            pageArray[i] = i + 1;
        }
        PrintError.ErrorCode code = callPrintPDF(path, pageArray, printSettings);
        return printerErrorWithLogs(code, allLogs);
    }

    /**
     * Prints several PDFs in order through the single-path printPDF, which sets up its own
     * logging, so the returned PrintError carries only the logs of the last path tried.
     */
    @Override
    public PrintError printPDF(List<String> pathList, PrintSettings printSettings) {

        List<Log> allLogs = new ArrayList<Log>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);
        if (pathList == null || pathList.isEmpty()) {
            sendLogWithLevelV4(Log.Level.Error, "The argument \"paths\" is null or empty.", PrintError.ErrorCode.FilepathURLError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.FilepathURLError, allLogs);
        }
        PrintError result = null;
        for (String path : pathList) {
            result = printPDF(path, printSettings);
            // Stops at the first file that does not end with NoError; the result returned is that
            // failure, or the last file's success.
            if (result.getCode() != PrintError.ErrorCode.NoError) {
                break;
            }
        }
        return result;
    }

    /**
     * Prints only the listed pages of one PDF; page numbers are passed through as given, and the
     * checks happen in callPrintPDF.
     */
    @Override
    public PrintError printPDF(String path, int[] pages, PrintSettings printSettings) {

        List<Log> allLogs = new ArrayList<Log>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);
        PrintError.ErrorCode code = callPrintPDF(path, pages, printSettings);
        return printerErrorWithLogs(code, allLogs);
    }

    /**
     * Sends one prepared print file through callSendPRNFile and wraps the code with the logs
     * gathered during the call.
     */
    @Override
    public PrintError sendPRNFile(String path) {

        List<Log> allLogs = new ArrayList<Log>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);
        PrintError.ErrorCode code = callSendPRNFile(path);
        return printerErrorWithLogs(code, allLogs);
    }

    /**
     * Sends several prepared print files in order, after first reading the printer status so
     * PrinterInfo carries the printer's model.
     */
    @Override
    public PrintError sendPRNFile(final List<String> paths) {

        List<Log> allLogs = new ArrayList<Log>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);
        // Set the printer model from the current printer status before sending the files.
        GetStatusResult statusResult = getStatus();
        // A null status means the status query failed; this returns a communication error before
        // any file is checked or sent.
        PrinterStatus status = statusResult.getPrinterStatus();
        if (status == null) {
            return printerErrorWithLogs(PrintError.ErrorCode.PrinterStatusErrorCommunicationError, allLogs);
        }
        PrinterInfo info = printer.getPrinterInfo();
        info.printerModel = TransferUtilityKt.convertPrinterModel(status.getModel());
        printer.setPrinterInfo(info);
        // Logs from the status query are dropped here, so the returned logs cover only argument
        // checks and sending.
        allLogs.clear();

        if (paths == null || paths.isEmpty()) {
            sendLogWithLevelV4(Log.Level.Error, "The argument \"paths\" is null or empty.", PrintError.ErrorCode.FilepathURLError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.FilepathURLError, allLogs);
        }
        // Stops at the first file whose code is not NoError and returns that code; otherwise the
        // last file's NoError is returned.
        PrintError.ErrorCode code = null;
        for (String path : paths) {
            code = callSendPRNFile(path);
            if (code != PrintError.ErrorCode.NoError) {
                break;
            }
        }
        return printerErrorWithLogs(code, allLogs);
    }

    /**
     * Sends caller-supplied bytes to the printer as they are, mapping the Printer's status to a
     * PrintError code.
     */
    @Override
    public PrintError sendRawData(byte[] data) {
        List<Log> allLogs = new ArrayList<Log>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);
        // Empty or null data is reported as FilepathURLError, the same code the path-based methods
        // use.
        if (data == null || data.length == 0) {
            sendLogWithLevelV4(Log.Level.Error, "The argument \"data\" is null or empty.", PrintError.ErrorCode.FilepathURLError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.FilepathURLError, allLogs);
        }
        PrintError.ErrorCode code = createPrintError(printer.sendBinary(data));
        return printerErrorWithLogs(code, allLogs);
    }

    /**
     * Prints a stored template: detects the model, applies template settings, starts the template
     * print for the key, applies each text replacement and flushes the job, whose status becomes
     * the result.
     */
    @Override
    public PrintError printTemplate(final Integer key, final ITemplatePrintSettings printSettings, final ArrayList<TemplateObjectReplacer> templateObjectReplacers) {
        // The model detection has its own log list; if it fails, only those logs are returned, and
        // a new list is used for the rest of the call.
        List<Log> detectLogs = new ArrayList<>();
        RequestPrinterInfoError detectError = detectModelNameFromPrinterStatus(Logging.getCurrentMethodName(),
            detectLogs);
        if (detectError.getCode() != RequestPrinterInfoErrorCode.NoError) {
            return printerErrorWithLogs(PrintError.ErrorCode.PrinterStatusErrorCommunicationError, detectLogs);
        }

        List<Log> allLogs = new ArrayList<Log>();
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);

        if (key == null) {
            sendLogWithLevelV4(Log.Level.Error, "The argument \"key\" is null", PrintError.ErrorCode.PrintSettingsError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.PrintSettingsError, allLogs);
        }
        if (printSettings == null) {
            sendLogWithLevelV4(Log.Level.Error, "The argument \"printSettings\" is null", PrintError.ErrorCode.PrintSettingsError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.PrintSettingsError, allLogs);
        }

        PrinterInfo printerInfo = printer.getPrinterInfo();

        // The template settings are copied into the PrinterInfo object obtained just above, which
        // is then handed back to the printer.
        TransferPrintSettings.Companion.transferTemplateSettings(printSettings, printerInfo);
        printer.setPrinterInfo(printerInfo);

        // startPTTPrint returning false is treated as an unknown key and reported as
        // PrintSettingsError before any replacement is tried.
        if (!printer.startPTTPrint(key, null)) {
            sendLogWithLevelV4(Log.Level.Error, "The specified key \"" + key.toString() + "\" is not found", PrintError.ErrorCode.PrintSettingsError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
            return printerErrorWithLogs(PrintError.ErrorCode.PrintSettingsError, allLogs);
        }
        // Replacers are applied in list order; a failed replacement is only logged as a warning
        // with NoError and the print continues.
        for (TemplateObjectReplacer replacer: templateObjectReplacers) {
            TemplateObjectReplacer.Type type = replacer.getTypeForDebug();
            String value = replacer.getValueForDebug();
            String name = replacer.getNameForDebug();
            Integer index = replacer.getIndexForDebug();
            Charset encoding = replacer.getCharsetForEncodeForDebug();
            switch(type) {
                case Name:
                    // A name longer than 20 characters is warned about but the replacement is
                    // still attempted.
                    if (name.length() > 20) {
                        sendLogWithLevelV4(Log.Level.Warning, "The replacement would fail because the name of the P-touch object exceeds 20 characters.", PrintError.ErrorCode.NoError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
                    }
                    // Replaces text in the object found by name, encoded with the replacer's
                    // charset.
                    if (!printer.replaceTextName(value, name, encoding)) {
                        sendLogWithLevelV4(Log.Level.Warning, "Failed to replace the text in the P-touch object named \"" + name + "\" with \"" + value + "\".", PrintError.ErrorCode.NoError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
                    }
                    break;
                case Index:
                    if (!printer.replaceTextIndex(value, index, encoding)) {
                        sendLogWithLevelV4(Log.Level.Warning, "Failed to replace the text in the P-touch object indexed \"" + index.toString() + "\" with \"" + value + "\".", PrintError.ErrorCode.NoError.getID(), Logging.getCurrentFileName(), Logging.getCurrentLine());
                    }
                    break;
            }
        }

        // Finishes the template print; this status alone decides the returned error code, whatever
        // the replacement warnings were.
        com.obvovan.ptouch.sdk.PrinterStatus status = printer.flushPTTPrint();

        return printerErrorWithLogs(createPrintError(status), allLogs);
    }

    /**
     * Predicate for makeSummaryCode: true when a single key's removal ended with NoError.
     */
    private static Boolean lambdaRemoveTemplateWithKeys(Map.Entry<Integer, RemoveTemplate.ErrorCode> entry)
    {
        return entry.getValue() == RemoveTemplate.ErrorCode.NoError;
    }

    /**
     * Removes stored templates by key and returns per-key codes, a summary code and the logs.
     */
    @Override
    public RemoveTemplate.Result removeTemplateWithKeys(List<Integer> keys) {
        List<Log> allLogs = new ArrayList<Log>();
        if (keys == null || keys.isEmpty()) {
            setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);
            sendLogWithLevelV4(Log.Level.Error, "The argument \"keys\" is null or empty.", RemoveTemplate.SummaryErrorCode.InvalidArgument.getId(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            // A null or empty key list returns an empty map with InvalidArgument and never
            // contacts the printer.
            return new RemoveTemplate.Result(new HashMap<Integer, RemoveTemplate.ErrorCode>(), RemoveTemplate.SummaryErrorCode.InvalidArgument, allLogs);
        }
        // A failed model detection returns InitializationFailed with an empty map and the
        // detection logs.
        RequestPrinterInfoError detectError = detectModelNameFromPrinterStatus(Logging.getCurrentMethodName(), allLogs);
        if (detectError.getCode() != RequestPrinterInfoErrorCode.NoError) {
            return new RemoveTemplate.Result(new HashMap<Integer, RemoveTemplate.ErrorCode>(), RemoveTemplate.SummaryErrorCode.InitializationFailed, allLogs);
        }
        // Logging is set up again with the same list before the removal, so removal logs are
        // gathered after detection has cleared the list.
        setNewGlobalLogging(Logging.getCurrentMethodName(), allLogs);
        // The map returned by removeTemplateV4 is passed on as the per-key result.
        Map<Integer, RemoveTemplate.ErrorCode> errAndID = printer.removeTemplateV4(keys);
        RemoveTemplate.SummaryErrorCode summaryCode = RemoveTemplate.SummaryErrorCode.makeSummaryCode(
                errAndID.entrySet(), V3PrinterService::lambdaRemoveTemplateWithKeys);
        return new RemoveTemplate.Result(errAndID, summaryCode, allLogs);
    }

    /**
     * These static helpers each forward to one Printer request method and are passed as method
     * references to runRequestPrinterInfo, which supplies the Printer.
     */
    private static Pair<Printer.RequestPrinterInfoResult, String> lambdaRequestBluetoothFirmVersion(Printer printer) { return printer.requestBluetoothFirmVersion(); };

    private static Pair<Printer.RequestPrinterInfoResult, Integer> lambdaRequestInternalModelFlag(Printer printer) { return printer.requestInternalModelFlag(); };

    private static Pair<Printer.RequestPrinterInfoResult, Integer> lambdaRequestIsBootMode(Printer printer) { return printer.requestIsBootMode(); };

    private static Pair<Printer.RequestPrinterInfoResult, String> lambdaRequestMainFirmVersion(Printer printer) { return printer.requestMainFirmVersion(); };

    private static Pair<Printer.RequestPrinterInfoResult, String> lambdaRequestMediaVersion(Printer printer) { return printer.requestMediaVersion(); };

    private static Pair<Printer.RequestPrinterInfoResult, ArrayList<PtouchDeviceDependedDataHeader>> lambdaRequestPtouchDeviceDependedDataHeaderList(Printer printer) { return printer.requestPtouchDeviceDependedDataHeaderList(); };

    private static Pair<Printer.RequestPrinterInfoResult, String> lambdaRequestSerialNumber(Printer printer) { return printer.requestSerialNumber(); };

    private static Pair<Printer.RequestPrinterInfoResult, String> lambdaRequestSystemReport(Printer printer) { return printer.requestSystemReport(); };

    private static Pair<Printer.RequestPrinterInfoResult, ArrayList<PtouchTemplateInfo>> lambdaRequestTemplateInfoList(Printer printer) { return printer.requestTemplateInfoList(); };

    private static Pair<Printer.RequestPrinterInfoResult, BatteryInfo> lambdaRequestBatteryInfo(Printer printer) { return printer.requestBatteryInfo(); };

    /**
     * Queries the printer status and writes the reported model into PrinterInfo, so later Printer
     * calls work with that model; a status error becomes ConnectionFailed with the logs gathered
     * so far.
     */
    private RequestPrinterInfoError detectModelNameFromPrinterStatus(String methodNameForLog, List<Log> allLogs) {
        setNewGlobalLogging(methodNameForLog, allLogs);

        GetStatusResult statusResult = getStatus();
        if (statusResult.getError().getCode() != GetStatusError.ErrorCode.NoError) {
            return new RequestPrinterInfoError(RequestPrinterInfoErrorCode.ConnectionFailed, allLogs, Log.Companion.pickMainLogString(allLogs));
        }

        // On success getPrinterStatus() has a value here, since getStatus returns NoError only
        // when the JSON parsed or the error code from Printer.getResult() is NoError.
        PrinterInfo oldInformation = printer.getPrinterInfo();
        oldInformation.printerModel = TransferUtilityKt.convertPrinterModel(statusResult.getPrinterStatus().getModel());
        printer.setPrinterInfo(oldInformation);

        // Status-query logs are removed on success, so the returned error has empty logs while the
        // list stays attached to the logging callback.
        allLogs.clear();
        return new RequestPrinterInfoError(RequestPrinterInfoErrorCode.NoError, allLogs, Log.Companion.pickMainLogString(allLogs));
    }

    /**
     * Shared body of the request... methods: detects the model, runs one Printer request, maps its
     * outcome and returns the value only when the outcome is NoError.
     */
    private <T> RequestPrinterInfoResult<T> runRequestPrinterInfo(String methodNameForLog, Function<Printer, Pair<Printer.RequestPrinterInfoResult, T>> requestFunction) {
        List<Log> allLogs = new ArrayList<Log>();
        RequestPrinterInfoError detectError = detectModelNameFromPrinterStatus(methodNameForLog, allLogs);
        if (detectError.getCode() != RequestPrinterInfoErrorCode.NoError) {
            return new RequestPrinterInfoResult<T>(null, detectError);
        }

        // allLogs is the list given to the logging callback during model detection, so logs
        // written by this request are collected in it as well.
        Pair<Printer.RequestPrinterInfoResult, T> requestPair = requestFunction.apply(printer);
        RequestPrinterInfoErrorCode code = V4RequestPrinterInfoErrorCodeForV3(requestPair.first);
        RequestPrinterInfoError error = new RequestPrinterInfoError(code, allLogs, Log.Companion.pickMainLogString(allLogs));
        // Example: a Pair of (UNSUPPORT, "x") becomes Unsupported with a null value, while
        // (SUCCESS, "x") keeps "x".
        return error.getCode() == RequestPrinterInfoErrorCode.NoError ?
                new RequestPrinterInfoResult<T>(requestPair.second, error)
                :
                new RequestPrinterInfoResult<T>(null, error);
    }

    /**
     * The methods from here to requestTemplateInfoList differ only in the Printer request they
     * pass; the calling method's name is used for logging.
     */
    @Override
    public RequestPrinterInfoResult<BatteryInfo> requestBatteryInfo() {
        return runRequestPrinterInfo(Logging.getCurrentMethodName(), V3PrinterService::lambdaRequestBatteryInfo);
    }

    @Override
    public RequestPrinterInfoResult<String> requestBluetoothFirmVersion() {
        return runRequestPrinterInfo(Logging.getCurrentMethodName(), V3PrinterService::lambdaRequestBluetoothFirmVersion);
    }

    @Override
    public RequestPrinterInfoResult<Integer> requestInternalModelFlag() {
        return runRequestPrinterInfo(Logging.getCurrentMethodName(), V3PrinterService::lambdaRequestInternalModelFlag);
    }

    @Override
    public RequestPrinterInfoResult<Integer> requestIsBootMode() {
        return runRequestPrinterInfo(Logging.getCurrentMethodName(), V3PrinterService::lambdaRequestIsBootMode);
    }

    @Override
    public RequestPrinterInfoResult<String> requestMainFirmVersion() {
        return runRequestPrinterInfo(Logging.getCurrentMethodName(), V3PrinterService::lambdaRequestMainFirmVersion);
    }

    @Override
    public RequestPrinterInfoResult<String> requestMediaVersion() {
        return runRequestPrinterInfo(Logging.getCurrentMethodName(), V3PrinterService::lambdaRequestMediaVersion);
    }

    @Override
    public RequestPrinterInfoResult<ArrayList<PtouchDeviceDependedDataHeader>> requestPtouchDeviceDependedDataHeaderList() {
        return runRequestPrinterInfo(Logging.getCurrentMethodName(), V3PrinterService::lambdaRequestPtouchDeviceDependedDataHeaderList);
    }

    @Override
    public RequestPrinterInfoResult<String> requestSerialNumber() {
        return runRequestPrinterInfo(Logging.getCurrentMethodName(), V3PrinterService::lambdaRequestSerialNumber);
    }

    @Override
    public RequestPrinterInfoResult<String> requestSystemReport() {
        return runRequestPrinterInfo(Logging.getCurrentMethodName(), V3PrinterService::lambdaRequestSystemReport);
    }

    @Override
    public RequestPrinterInfoResult<ArrayList<PtouchTemplateInfo>> requestTemplateInfoList() {
        return runRequestPrinterInfo(Logging.getCurrentMethodName(), V3PrinterService::lambdaRequestTemplateInfoList);
    }

    /**
     * Reads printer settings: the request order is serialized to JSON, sent with
     * requestPrinterConfigV4, and the JSON reply is deserialized into the result.
     */
    @Override
    public PrinterConfigRequestResult requestPrinterConfig(PrinterConfigRequestOrder printerConfigRequestOrder)
    {
        List<Log> allLogs = new ArrayList<Log>();
        RequestPrinterInfoError detectError = detectModelNameFromPrinterStatus(Logging.getCurrentMethodName(), allLogs);
        if (detectError.getCode() != RequestPrinterInfoErrorCode.NoError) {
            return new PrinterConfigRequestResult(PrinterConfigRequestResult.Code.CommunicationFailed, allLogs);
        }

        String inParams;
        try {
            // A serialization error is logged and returned as UnknownError without contacting the
            // printer.
            inParams = JNIUtil.JSONSerialize(printerConfigRequestOrder, null);
        } catch (JSONException e) {
            sendLogWithLevelV4(Log.Level.Error, e.toString(), PrinterConfigRequestResult.Code.UnknownError.getId(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return new PrinterConfigRequestResult(PrinterConfigRequestResult.Code.UnknownError, allLogs);
        }

        // A null reply is treated as a communication failure rather than a parse error.
        String jsonString = printer.requestPrinterConfigV4(inParams);
        if (jsonString == null) {
            return new PrinterConfigRequestResult(PrinterConfigRequestResult.Code.CommunicationFailed, allLogs);
        }

        // Extra name-value pairs handed to JNIUtil.JSONObjectDeserialize along with the JSON;
        // Map.ofEntries makes an immutable map.
        Map<String, Object> envMap = Map.ofEntries(
                entry("allLogs", ""),
                entry("rawModelID", "model")

        );
        PrinterConfigRequestResult result;
        // On success the deserialized result is returned as is, so the allLogs list built above is
        // not attached to it.
        try {
            result = JNIUtil.JSONObjectDeserialize(PrinterConfigRequestResult.class, jsonString, envMap);
        } catch (JSONException e) {
            sendLogWithLevelV4(Log.Level.Error, e.toString(), PrinterConfigRequestResult.Code.UnknownError.getId(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return new PrinterConfigRequestResult(PrinterConfigRequestResult.Code.UnknownError, allLogs);
        }

        return result;
    }

    /**
     * Writes printer settings using the same steps as requestPrinterConfig, with
     * updatePrinterConfigV4 and its own result type.
     */
    @Override
    public PrinterConfigUpdateResult updatePrinterConfig(PrinterConfigUpdateOrder printerConfigUpdateOrder)
    {
        List<Log> allLogs = new ArrayList<Log>();
        RequestPrinterInfoError detectError = detectModelNameFromPrinterStatus(Logging.getCurrentMethodName(), allLogs);
        if (detectError.getCode() != RequestPrinterInfoErrorCode.NoError) {
            return new PrinterConfigUpdateResult(PrinterConfigUpdateResult.Code.CommunicationFailed, allLogs);
        }

        String inParams;
        try {
            inParams = JNIUtil.JSONSerialize(printerConfigUpdateOrder, null);
        } catch (JSONException e) {
            sendLogWithLevelV4(Log.Level.Error, e.toString(), PrinterConfigUpdateResult.Code.UnknownError.getId(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return new PrinterConfigUpdateResult(PrinterConfigUpdateResult.Code.UnknownError, allLogs);
        }

        String jsonString = printer.updatePrinterConfigV4(inParams);
        if (jsonString == null) {
            return new PrinterConfigUpdateResult(PrinterConfigUpdateResult.Code.CommunicationFailed, allLogs);
        }

        // Only the "allLogs" entry is passed here, unlike requestPrinterConfig, which also passes
        // "rawModelID".
        Map<String, Object> envMap = Map.ofEntries(
                entry("allLogs", "")
        );
        PrinterConfigUpdateResult result;
        try {
            result = JNIUtil.JSONObjectDeserialize(PrinterConfigUpdateResult.class, jsonString, envMap);
        } catch (JSONException e) {
            sendLogWithLevelV4(Log.Level.Error, e.toString(), PrinterConfigUpdateResult.Code.UnknownError.getId(),
                    Logging.getCurrentFileName(), Logging.getCurrentLine());
            return new PrinterConfigUpdateResult(PrinterConfigUpdateResult.Code.UnknownError, allLogs);
        }

        return result;
    }

    /**
     * These helpers turn a list into an array and call the matching Printer transfer method with
     * the progress listener; the transfer methods bind the list and listener in lambdas so
     * runTransferFiles only supplies the Printer.
     */
    private static Map lambdaTransferTemplateFiles(List<String> templatesList,
                                                 ProgressTask.Callback listener,
                                                 Printer printer) {
        return printer.transferTemplateFiles(templatesList.toArray(new String[templatesList.size()]),
                listener);
    }

    private static Map lambdaTransferDatabaseFiles(List<String> databaseList,
                                                   ProgressTask.Callback listener,
                                                   Printer printer) {
        return printer.transferDatabaseFiles(databaseList.toArray(new String[databaseList.size()]),
                listener);
    }

    private static Map lambdaTransferPrinterConfigurationFiles(List<String> configurationList,
                                                               ProgressTask.Callback listener,
                                                               Printer printer) {
        return printer.transferPrinterConfigurationFiles(configurationList.toArray(new String[configurationList.size()]),
                listener);
    }

    private static Map lambdaTransferFirmwareFiles(List<String> firmwarareList,
                                                   ProgressTask.Callback listener,
                                                   Printer printer) {
        return printer.transferFirmwareFiles(firmwarareList.toArray(new String[firmwarareList.size()]),
                listener);
    }

    private static Map lambdaTransferBinaryFiles(List<String> binaryFileList,
                                                 ProgressTask.Callback listener,
                                                 Printer printer) {
        return printer.transferBinaryFiles(binaryFileList.toArray(new String[binaryFileList.size()]),
                listener);
    }

    private static Map lambdaTransferBinaryData(List<ByteBuffer> binaryDataList,
                                                 ProgressTask.Callback listener,
                                                 Printer printer) {

        return printer.transferBinaryData(binaryDataList.toArray(new ByteBuffer[binaryDataList.size()]),
                listener);
    }

    /**
     * Pairs an error code with the main log chosen by pickMainLog and the full list of logs.
     */
    private PrintError printerErrorWithLogs(PrintError.ErrorCode code, List<Log> allLogs) {
        return new PrintError(code, Log.Companion.pickMainLog(allLogs), allLogs);
    }

    /**
     * Adapts binary-data progress: the listener's first argument is a String, parsed into the
     * Integer item that TransferProgressCallback<Integer> expects, e.g. "2" becomes 2; a
     * non-numeric string makes parseInt throw NumberFormatException.
     */
    private static void lambdaReportTransferProgress(PrinterDriver.TransferProgressCallback callback,
                                             String jsonProgress,
                                             int index) {
        callback.onProgress(Integer.parseInt(jsonProgress), index);
    }

    /**
     * Predicate for the transfer summary: true when a single item ended with NoError.
     */
    private static Boolean lambdaRunTransferFiles(Map.Entry<String, Transfer.ErrorCode> errAndFiles)
    {
        return errAndFiles.getValue() == Transfer.ErrorCode.NoError;
    }

    /**
     * Shared body of the transfer methods: detects the model, checks the input, runs the transfer
     * and builds a Transfer.Result; returnedFiles is the list of items the caller wants named in
     * that result.
     */
    private <R, T> Transfer.Result<R> runTransferFiles(Function<Printer, Map> method,
                                                       List<T> inputFiles,
                                                       List<R> returnedFiles) {
        List<Log> allLogs = new ArrayList<>();
        RequestPrinterInfoError detectError = detectModelNameFromPrinterStatus(Logging.getCallerMethodName(), allLogs);
        if (inputFiles == null || inputFiles.isEmpty()) {
            return new Transfer.Result<R>(Transfer.SummaryErrorCode.InvalidArgument, returnedFiles,
                    Transfer.ErrorCode.Aborted, allLogs);
        }
        if (detectError.getCode() != RequestPrinterInfoErrorCode.NoError) {
            return new Transfer.Result<R>(Transfer.SummaryErrorCode.InitializationFailed, returnedFiles,
                    Transfer.ErrorCode.Aborted, allLogs);
        }
        // The transfer method returns a map from item to its error code; null means no per-item
        // result came back and becomes UnknownError.
        Map errAndFiles = method.apply(printer);
        if (errAndFiles == null) {
            return new Transfer.Result<R>(Transfer.SummaryErrorCode.UnknownError, returnedFiles,
                    Transfer.ErrorCode.UnknownError, allLogs);
        }
        // The summary is made from every map entry with the NoError predicate, and the map itself
        // is passed as the per-item result.
        return new Transfer.Result<R>(
                Transfer.SummaryErrorCode.makeSummaryCode(errAndFiles.entrySet(), V3PrinterService::lambdaRunTransferFiles), errAndFiles, allLogs);
    }

    /**
     * Transfers in-memory buffers; since they have no names, each is identified by its position,
     * e.g. three buffers give the index list [0, 1, 2].
     */
    @Override
    public Transfer.Result<Integer> transferBinaryData(List<ByteBuffer> binaryData, PrinterDriver.TransferProgressCallback<Integer> callback) {
        List<Integer> indexList = new ArrayList<>();
        // The null check in the loop condition lets a null list produce an empty index list, and
        // runTransferFiles then reports InvalidArgument.
        for (int i = 0; binaryData != null && i < binaryData.size(); ++i) {
            indexList.add(i);
        }

        // Progress from the Printer goes through lambdaReportTransferProgress to turn the String
        // item into an Integer.
        ProgressTask.Callback listener = (progress, index) -> lambdaReportTransferProgress(callback, progress, index);
        Function<Printer, Map> method = target -> lambdaTransferBinaryData(binaryData, listener, target);
        return runTransferFiles(method, binaryData, indexList);
    }

    @Override
    public Transfer.Result<String> transferFirmwareFiles(List<String> binaryFiles, PrinterDriver.TransferProgressCallback<String> callback) {
        // The caller's callback is used directly as the listener, and the input list is also the
        // list of items named in the result; the next three methods follow the same pattern.
        ProgressTask.Callback listener = callback::onProgress;
        Function<Printer, Map> method = target -> lambdaTransferFirmwareFiles(binaryFiles, listener, target);
        return runTransferFiles(method, binaryFiles, binaryFiles);
    }

    @Override
    public Transfer.Result<String> transferTemplateFiles(List<String> templatesList, PrinterDriver.TransferProgressCallback<String> callback) {
        ProgressTask.Callback listener = callback::onProgress;
        Function<Printer, Map> method = target -> lambdaTransferTemplateFiles(templatesList, listener, target);
        return runTransferFiles(method, templatesList, templatesList);
    }

    @Override
    public Transfer.Result<String> transferDatabaseFiles(List<String> databaseList, PrinterDriver.TransferProgressCallback<String> callback) {
        ProgressTask.Callback listener = callback::onProgress;
        Function<Printer, Map> method = target -> lambdaTransferDatabaseFiles(databaseList, listener, target);
        return runTransferFiles(method, databaseList, databaseList);
    }

    @Override
    public Transfer.Result<String> transferPrinterConfigurationFiles(List<String> configList, PrinterDriver.TransferProgressCallback<String> callback) {
        ProgressTask.Callback listener = callback::onProgress;
        Function<Printer, Map> method = target -> lambdaTransferPrinterConfigurationFiles(configList, listener, target);
        return runTransferFiles(method, configList, configList);
    }

    @Override
    public Transfer.Result<String> transferBinaryFiles(List<String> files, PrinterDriver.TransferProgressCallback<String> callback) {
        ProgressTask.Callback listener = callback::onProgress;
        Function<Printer, Map> method = target -> lambdaTransferBinaryFiles(files, listener, target);
        return runTransferFiles(method, files, files);
    }
}
