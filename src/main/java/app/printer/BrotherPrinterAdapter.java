/*
 * Wraps a printer connection as a PeripheralInfo: the identity getters read the connection's
 * device, and print sends a PDF job through the printer SDK. print first checks the connection's
 * enabled flag and then opens a driver on the connection's channel. If that fails, it probes the
 * channel again to update the flag and turns the failure into a PrintResult. If it succeeds, it
 * builds settings for the model, prints, closes the channel, and maps the SDK's print error code
 * to a PrintResult status. The constructor copies adapter type, peripheral type and communication
 * status from the device and logs the channel's serial number and the connection id.
 */
package app.printer;

import app.bluetooth.BluetoothDeviceInfo;

import app.device.PeripheralInfo;

import app.peripheral.AdapterType;
import app.peripheral.CommunicationStatus;
import app.peripheral.ConnectionType;
import app.peripheral.PeripheralType;

import app.pigeon.PrintSettingsBuilder;
import app.pigeon.ResultUtils;

import app.print.job.PrintResult;
import app.print.job.DtPrintSettings;
import app.print.job.PrintStatus;
import app.print.job.BrotherPrinterModel;

import app.logging.Logger;

import core.CoroutineResult;
import kotlin.Result;

import printer.errors.ConnectionErrorType;
import printer.errors.ConnectionException;
import printer.errors.CoreErrorType;
import printer.errors.LogLevel;
import printer.errors.PrinterError;
import printer.errors.PrinterException;
import printer.errors.PrinterStatus;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.obvovan.sdk.lmprinter.Channel;
import com.obvovan.sdk.lmprinter.OpenChannelError;
import com.obvovan.sdk.lmprinter.PrintError;
import com.obvovan.sdk.lmprinter.PrinterDriver;
import com.obvovan.sdk.lmprinter.PrinterDriverGenerateResult;
import com.obvovan.sdk.lmprinter.PrinterDriverGenerator;
import com.obvovan.sdk.lmprinter.setting.PrintSettings;

import java.net.URL;
import java.util.HashMap;

/**
 * Adapter for a connected Brother printer.
 * This class implements the PeripheralInfo interface and provides logging capabilities.
 */
public final class BrotherPrinterAdapter implements PeripheralInfo {
  /**
   * Starts as the device's adapter type at construction and can be replaced through
   * setAdapterType, which rejects null.
   */
  public AdapterType connectionInfo;
  public PeripheralType printerDevice;
  /**
   * Copied once from the device in the constructor and final, so getCommunicationStatus returns
   * this captured value rather than reading the device again.
   */
  public final CommunicationStatus layout;
  /**
   * Supplies the device identity, channel, model, enabled flag and connection logger; print both
   * reads and writes its enabled flag.
   */
  public final PrinterConnection printer;
  /**
   * Created in the constructor with this class's name as its tag; job-level messages go here,
   * while connection-level messages go to the connection's own logger.
   */
  public final Logger logger;

  @Override
  public AdapterType getAdapterType() {
    return this.connectionInfo;
  }

  @Override
  public void setAdapterType(AdapterType connectionInfo) {
    // Kotlin-style setter guard: a null argument throws NullPointerException before the field
    // changes.
    Intrinsics.checkNotNullParameter(connectionInfo, "<set-?>");
    this.connectionInfo = connectionInfo;
  }

  @Override
  public PeripheralType getPeripheralType() {
    return this.printerDevice;
  }

  @Override
  public void setPeripheralType(PeripheralType printerDevice) {
    Intrinsics.checkNotNullParameter(printerDevice, "<set-?>");
    this.printerDevice = printerDevice;
  }

  @Override
  public CommunicationStatus getCommunicationStatus() {
    return this.layout;
  }

  @Override
  public String getModelName() {
    // Returns the model's enum constant name, for example PJ_763, or "Unknown" when the connection
    // has no model.
    BrotherPrinterModel model = this.printer.model;
    if (model != null) {
      String name = model.name();
      if (name != null) {
        return name;
      }
    }
    return "Unknown";
  }

  @Override
  public String getIdentifier() {
    // This getter and the three after it delegate to the connection's device on every call, so
    // they show its current values, not values captured at construction.
    return this.printer.device.getIdentifier();
  }

  @Override
  public ConnectionType getConnectionType() {
    return this.printer.device.getConnectionType();
  }

  @Override
  public String getName() {
    return this.printer.device.getName();
  }

  @Override
  public int getConnectionId() {
    return this.printer.device.getConnectionId();
  }

  /**
   * Sends a print job to the printer and returns a PrintResult object indicating the outcome.
   *
   * @param pdfUrl The URL of the PDF to be printed.
   * @param printSettings The print settings to be applied.
   * @return A PrintResult object containing the status and any error information.
   */
  public PrintResult print(URL pdfUrl, DtPrintSettings printSettings) {
    LogLevel info = LogLevel.INFO;
    this.logger.log("Preparing to send data to printer:", info, "");
    PrinterConnection connection = this.printer;
    // A connection already marked disabled returns SUSPENDABLE with a NoPrinter error and never
    // touches the channel; within this method, only the connection probe further down changes the
    // flag.
    if (!connection.enabled) {
      return new PrintResult(false, PrintStatus.SUSPENDABLE, new ConnectionException(ConnectionErrorType.NoPrinter, null, 14));
    }
    // Connection messages use the connection's logger, so driver generation and probe results are
    // logged apart from this adapter's job messages.
    Logger connectionLogger = connection.settings;
    connectionLogger.log("Generating printer driver:", info, "");
    Channel channel = connection.channel;
    // Holds either a Result.Failure made by ResultUtils.createFailure or the PrinterDriver itself;
    // the instanceof test below tells the two apart.
    Object code;

    if (channel == null) {
      code = ResultUtils.createFailure(new ConnectionException(ConnectionErrorType.ChannelUnavailable, "No channel", 8));
    } else {
      PrinterDriverGenerateResult result = PrinterDriverGenerator.openChannel(channel);
      Intrinsics.checkNotNullExpressionValue(result, "openChannel(...)");
      // Any open error other than NoError becomes a failure: Timeout and OpenStreamFailure become
      // ConnectionExceptions that later give RETRY, and PermissionDenied becomes a
      // PrinterException with IllegalOperation.
      if (result.getError().getCode() != OpenChannelError.ErrorCode.NoError) {
        OpenChannelError.ErrorCode openErrorCode = result.getError().getCode();
        // A null error code is switched as NoError, which no case lists, so it takes the default
        // Unknown case like any other unlisted code.
        switch (openErrorCode == null ? OpenChannelError.ErrorCode.NoError : openErrorCode) {
          case Timeout:
            code = ResultUtils.createFailure(new ConnectionException(ConnectionErrorType.Timeout, "Error getting driver:", 8));
            break;
          case OpenStreamFailure:
            code = ResultUtils.createFailure(new ConnectionException(ConnectionErrorType.OpenStreamError, "Error getting driver:", 8));
            break;
          case PermissionDenied:
            code = ResultUtils.createFailure(new PrinterException(CoreErrorType.IllegalOperation, "Permission denied", 8));
            break;
          default:
            code = ResultUtils.createFailure(new ConnectionException(ConnectionErrorType.Unknown, "Error getting driver:", 8));
        }
      } else {
        // From here on the driver holds an open channel, and each later path closes it before
        // returning.
        code = result.getDriver();
      }
    }

    if (code instanceof Result.Failure) {
      Throwable failureCause = CoroutineResult.exceptionOrNull(code);
      String message;
      // Uses "Unknown error" when there is no cause or the cause has no message.
      if (failureCause == null || (message = failureCause.getMessage()) == null) {
        message = "Unknown error";
      }
      this.logger.log(message, LogLevel.ERROR, "");
      // Probes with a second open attempt. On success the probe's driver is closed at once and
      // enabled becomes true. On an open error enabled becomes false, so the next print call
      // returns NoPrinter early. An exception during the probe is only logged and leaves the flag
      // as it was; with no channel the probe is skipped.
      connectionLogger.log("Testing connection:", info, "");
      Channel testChannel = connection.channel;
      if (testChannel != null) {
        try {
          PrinterDriverGenerateResult testResult = PrinterDriverGenerator.openChannel(testChannel);
          Intrinsics.checkNotNullExpressionValue(testResult, "openChannel(...)");
          if (testResult.getError().getCode() != OpenChannelError.ErrorCode.NoError) {
            connectionLogger.log("Unable to connect to printer", info, "");
            connection.enabled = false;
          } else {
            testResult.getDriver().closeChannel();
            connectionLogger.log("Connection Successful", info, "");
            connection.enabled = true;
          }
        } catch (Throwable ignored) {
          connectionLogger.log("Unable to connect to printer", LogLevel.ERROR, "");
        }
      }

      // Example: an open Timeout gives ConnectionException(Timeout) and so PrintResult(false,
      // RETRY); a missing channel gives ChannelUnavailable and SUSPENDABLE. A cause that is
      // neither a ConnectionException nor a PrinterError is replaced by a generic UnknownError
      // PrinterException.
      Throwable e = CoroutineResult.exceptionOrNull(code);
      PrintResult failureResult;
      if (e instanceof ConnectionException) {
        ConnectionErrorType errorType = ((ConnectionException) e).errorType;
        switch (errorType) {
          case Timeout:
            failureResult = new PrintResult(false, PrintStatus.RETRY, (PrinterError) e);
            break;
          case OpenStreamError:
            failureResult = new PrintResult(false, PrintStatus.RETRY, (PrinterError) e);
            break;
          case NoPrinter:
            failureResult = new PrintResult(false, PrintStatus.SUSPENDABLE, (PrinterError) e);
            break;
          case Unknown:
            failureResult = new PrintResult(false, PrintStatus.FAIL, (PrinterError) e);
            break;
          case ChannelUnavailable:
            failureResult = new PrintResult(false, PrintStatus.SUSPENDABLE, (PrinterError) e);
            break;
          default:
            failureResult = new PrintResult(false, PrintStatus.FAIL, (PrinterError) e);
        }
      } else if (e instanceof PrinterError) {
        failureResult = new PrintResult(false, PrintStatus.FAIL, (PrinterError) e);
      } else {
        PrinterException unexpected = new PrinterException(CoreErrorType.UnknownError, "An unexpected error occurred.", 8);
        failureResult = new PrintResult(false, PrintStatus.FAIL, unexpected);
      }

      return failureResult;
    }

    this.logger.log("Preparing to send data to printer:", info, "");
    ResultUtils.throwOnFailure(code);
    // code is not a Result.Failure at this point, so it is cast to the driver opened above.
    PrinterDriver driver = (PrinterDriver) code;
    BrotherPrinterModel model = connection.model;
    // Without a model no settings builder can be chosen, so the channel is closed and the job
    // fails with PrinterModelError.
    if (model == null) {
      driver.closeChannel();
      return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.PrinterModelError, null, 12));
    }
    PrintSettings settings;
    try {
      // PJ models and RJ models use separate settings builders. Any other model throws here, and
      // the catch below turns that, like any builder exception, into a FAIL with
      // InvalidPrintSettings; the "Unsupported model" message is not carried into the result.
      switch (model) {
        case PJ_722:
        case PJ_723:
        case PJ_762:
        case PJ_763:
        case PJ_763MFi:
        case PJ_773:
        case PJ_822:
        case PJ_823:
        case PJ_862:
        case PJ_863:
        case PJ_883:
          settings = PrintSettingsBuilder.buildPjSettings(model, printSettings);
          break;
        case RJ_4030:
        case RJ_4030Ai:
        case RJ_4040:
        case RJ_4230B:
        case RJ_4235B:
        case RJ_4250WB:
          settings = PrintSettingsBuilder.buildRjSettings(model, printSettings);
          break;
        default:
          throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Unsupported model: " + model.name(), 8);
      }
    } catch (Throwable settingsError) {
      driver.closeChannel();
      return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.InvalidPrintSettings, null, 12));
    }

    PrintError printError;
    try {
      printError = driver.printPDF(pdfUrl.getPath(), settings);
    } catch (Throwable printFailure) {
      PrinterException unknownError = new PrinterException(PrinterStatus.UnknownError, null, 12);
      driver.closeChannel();
      return new PrintResult(false, PrintStatus.FAIL, unknownError);
    }

    // Closing before the mapping means every result returned below leaves the channel closed.
    driver.closeChannel();
    PrintError.ErrorCode errorCode = printError.getCode();
    // A null error code is switched as UnknownError, which gives the same result as the default.
    switch (errorCode == null ? PrintError.ErrorCode.UnknownError : errorCode) {
      case NoError:
        return new PrintResult(true, PrintStatus.SUCCESS, null);
      case PrintSettingsError:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.InvalidPrintSettings, null, 12));
      case FilePathError:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.FilePathError, null, 12));
      case InvalidPDF:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.BadPDF, null, 12));
      case PrintSettingsNotSupported:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.PrintSettingsUnsupported, null, 12));
      case DataBufferError:
        return new PrintResult(false, PrintStatus.RETRY, new PrinterException(PrinterStatus.DataBufferError, null, 12));
      case PrinterModelError:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.PrinterModelError, null, 12));
      case Canceled:
        return new PrintResult(false, PrintStatus.CANCELED, new PrinterException(PrinterStatus.CanceledJob, null, 12));
      case ChannelTimeout:
        return new PrintResult(false, PrintStatus.RETRY, new PrinterException(PrinterStatus.ChannelTimeout, null, 12));
      case SetModelError:
        return new PrintResult(false, PrintStatus.RETRY, new PrinterException(PrinterStatus.SetModelError, null, 12));
      case SetLengthError:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.SetLengthError, null, 12));
      case TubeSettingError:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.TubeSettingError, null, 12));
      case CustomPaperSizeError:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.CustomPaperSizeError, null, 12));
      case HighVoltageAdapter:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.HighVoltageAdapter, null, 12));
      case PrinterPoweredOff:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.PrinterOff, null, 12));
      case FileAccessError:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.FilePathError, null, 12));
      case MarginError:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.MarginError, null, 12));
      case UnknownError:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.UnknownError, null, 12));
      case StreamStatusError:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.StreamStatusError, null, 12));
      case Busy:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.Busy, null, 12));
      case NoPaper:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.NoPaper, null, 12));
      case PaperJam:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.PaperJam, null, 12));
      case CoverOpen:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.OpenCover, null, 12));
      case FeedJam:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.PaperJam, null, 12));
      case BatteryTrouble:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.FaultyBattery, null, 12));
      case UnsupportedChannel:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.UnsupportedChannel, null, 12));
      case Overheat:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.Overheat, null, 12));
      case DataBufferOverflow:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.DataBufferError, null, 12));
      case SystemError:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.SystemError, null, 12));
      case UnsupportedFileType:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.UnsupportedFileType, null, 12));
      case UnsupportedCharger:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.UnsupportedCharger, null, 12));
      default:
        return new PrintResult(false, PrintStatus.FAIL, new PrinterException(PrinterStatus.UnknownError, null, 12));
    }
  }

  /**
   * Takes its identity values from the connection's device. Because getters for identifier, name,
   * connection type and id read the device each time, only adapter type, peripheral type and
   * communication status are fixed here.
   */
  public BrotherPrinterAdapter(PrinterConnection printer, Context context) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    this.printer = printer;
    this.connectionInfo = printer.device.getAdapterType();
    this.printerDevice = printer.device.getPeripheralType();
    // A device that reports Bluetooth must be a BluetoothDeviceInfo, or this cast throws
    // ClassCastException and no adapter is built.
    if (printer.device.getConnectionType() == ConnectionType.BLUETOOTH) {
      BluetoothDeviceInfo device = (BluetoothDeviceInfo) printer.device;
    }

    this.layout = printer.device.getCommunicationStatus();
    this.logger = new Logger(context, BrotherPrinterAdapter.class.getName(), "BrotherPrinterAdapter");
    StringBuilder builder = new StringBuilder("New BrotherPrinterAdapter for SN: ");
    // The serial number comes from the channel's extra info; with no channel or no extra info it
    // is null and StringBuilder writes it as "null", for example "New BrotherPrinterAdapter for
    // SN: null, ConnectionID: 3".
    Channel channel = printer.channel;
    HashMap<Channel.ExtraInfoKey, String> extraInfo;
    String serialNumber;
    if (channel != null && (extraInfo = channel.getExtraInfo()) != null) {
      serialNumber = extraInfo.get(Channel.ExtraInfoKey.SerialNubmer);
    } else {
      serialNumber = null;
    }
    this.logger.log(builder.append(serialNumber).append(", ConnectionID: ").append(printer.device.getConnectionId()).toString(), LogLevel.INFO, "");
  }
}
