/*
 * Builds one checked error type that wraps either a general failure kind or a printer status, and
 * turns it into a code, a short description, a full message and an advice string through the
 * PrinterError methods. Each constructor fixes kind and the enum together, and every getter first
 * switches on kind, then on the cast enum value. getDetailedMessage calls getErrorCode and
 * getDescription to fill its fallback text, so the switches must stay in step. Caller text, when
 * kept, overrides the generated message, and the flags argument can discard it.
 */
package printer.errors;

/**
 * Represents an exception with specific error details related to printer operations.
 * This class can handle both [CoreErrorType], [PrinterStatus] to provide clearer context.
 *
 * @property errorType The type of error associated with the printer operation.
 * @property message Optional custom message for describing the error.
 * @property suggestion Optional custom recommendation or action for resolving the error.
 */
public final class PrinterException extends Throwable implements PrinterError {

   /**
    * Constructors set only 0 or 1, and every getter treats 0 as core and any other value as
    * status. Because kind and errorType are final and set in the same constructor, the casts in
    * each getter's branches match the stored enum for any instance built here.
    */
   public final int kind;                      // 0 for CoreErrorType, 1 for PrinterStatus
   /**
    * Raw Enum so one field can hold either enum; a null passed through a typed variable is stored
    * and later makes getDescription and getErrorCode throw NullPointerException.
    */
   public final Enum errorType;                // To store either CoreErrorType or PrinterStatus
   /**
    * Stored apart from Throwable's own detail message, which super() leaves null;
    * getDetailedMessage falls back to generated text when this is null.
    */
   public final String message;          // Custom detailed message
   /**
    * Checked first by getRecommendation for both kinds; the per-type text is used only when this
    * is null.
    */
   public final String suggestion;       // Custom recommendation message

   /**
    * Constructor for handling CoreErrorType errors.
    *
    * @param errorType The core error type associated with the exception.
    * @param message Optional custom detailed message.
    * @param flags Bit mask; when bit 4 is set the message is ignored.
    */
   public PrinterException(CoreErrorType errorType, String message, int flags) {
      // The no-argument Throwable constructor records the stack trace at this point and sets no
      // cause.
      super();
      this.kind = 0;
      // flags & 4 tests the bit of value 4: flags 4, 5, 6 or 12 discard the message, while 0, 1,
      // 2, 3 or 8 keep it.
      if ((flags & 4) != 0) {
         message = null;
      }
      this.errorType = errorType;
      // May be null, from the caller or from the mask above; an empty string is stored and used as
      // given.
      this.message = message;
      this.suggestion = null;
   }

   /**
    * Constructor for handling PrinterStatus errors.
    *
    * @param errorType The printer status type associated with the exception.
    * @param message Optional custom detailed message.
    * @param flags Bit mask; when bit 4 is set the message is ignored.
    */
   public PrinterException(PrinterStatus errorType, String message, int flags) {
      super();
      // Marks the status branch that every getter takes for objects built by this constructor.
      this.kind = 1;
      // Same mask rule as the core constructor: the bit of value 4 clears the message.
      if ((flags & 4) != 0) {
         message = null;
      }
      this.errorType = errorType;
      this.message = message;
      this.suggestion = null;
   }

   @Override
   public String getRecommendation() {
      // Kind 0 gives one fixed fallback; the default branch, reached for kind 1, picks advice per
      // PrinterStatus.
      switch (kind) {
         case 0: {
            String recommendation = suggestion;
            // Every CoreErrorType shares this advice, so for core errors only the code or
            // description tells them apart.
            if (recommendation == null) {
               recommendation = "Check logs for more information.";
            }

            return recommendation;
         }
         default: {
            String recommendation = suggestion;
            if (recommendation == null) {
               // The cast matches because kind is 1 only when the PrinterStatus constructor ran; a
               // null status throws NullPointerException here instead of reaching a case.
               switch ((PrinterStatus) errorType) {
                  case PrinterOK:
                     recommendation = "Printer OK.";
                     break;
                  case NoPaper:
                     recommendation = "Reload Paper.";
                     break;
                  case NoPaperTube:
                     recommendation = "Load Paper.";
                     break;
                  case OpenCover:
                     recommendation = "Close cover.";
                     break;
                  // Several statuses share one advice string, e.g. Busy and Overheat both give
                  // "Please wait.", so callers that must tell statuses apart should use
                  // getErrorCode.
                  case Busy:
                  case Overheat:
                     recommendation = "Please wait.";
                     break;
                  case PaperJam:
                     recommendation = "Open cover and clear the jam.";
                     break;
                  case HighVoltageAdapter:
                  case UnsupportedCharger:
                     recommendation = "Replace charger.";
                     break;
                  case LowBattery:
                     recommendation = "Charge printer.";
                     break;
                  case FaultyBattery:
                     recommendation = "Replace battery.";
                     break;
                  // Six statuses, including GenericError and UnknownError, fall back to the same
                  // advice as every core error.
                  case SystemError:
                  case GenericError:
                  case UnknownError:
                  case StreamStatusError:
                  case UnsupportedChannel:
                  case InvalidTemplateKey:
                     recommendation = "Check logs for more information.";
                     break;
                  case InvalidPrintSettings:
                     recommendation = "Check your print settings.";
                     break;
                  case FilePathError:
                     recommendation = "Check the file path.";
                     break;
                  case BadPDF:
                     recommendation = "Check PDF integrity.";
                     break;
                  case PrintSettingsUnsupported:
                     recommendation = "Modify print settings.";
                     break;
                  case DataBufferError:
                     recommendation = "Check for data buffer issues.";
                     break;
                  case PrinterModelError:
                     recommendation = "Ensure printer model compatibility.";
                     break;
                  // Yields an empty string, not null, so a caller that only tests for null sees a
                  // present but blank recommendation.
                  case CanceledJob:
                     recommendation = "";
                     break;
                  case ChannelTimeout:
                     recommendation = "Please retry printing.";
                     break;
                  case SetModelError:
                     recommendation = "Check model settings.";
                     break;
                  case UnsupportedFileType:
                     recommendation = "Convert file to a supported type.";
                     break;
                  case MarginError:
                     recommendation = "Adjust print margins.";
                     break;
                  case LabelSizeError:
                     recommendation = "Adjust label size.";
                     break;
                  case CustomPaperSizeError:
                     recommendation = "Correct the paper size.";
                     break;
                  case SetLengthError:
                     recommendation = "Correct the length setting.";
                     break;
                  case TubeSettingError:
                     recommendation = "Correct the tube setting.";
                     break;
                  case PrinterOff:
                     recommendation = "Power on printer.";
                     break;
                  case PaperFeedError:
                     recommendation = "Reload paper.";
                     break;
                  // Reached only for a constant with no case above; each of the 34 current
                  // PrinterStatus constants is matched, so a new constant needs a case here too.
                  default:
                     throw new IllegalStateException();
               }
            }

            return recommendation;
         }
      }
   }

   @Override
   public String getDetailedMessage() {
      // Caller text wins whenever it is non-null, even if empty; otherwise the fallback is built
      // from getErrorCode and getDescription, so both must handle the stored constant.
      switch (kind) {
         case 0: {
            String detailed = message;
            // For example, NilObject with no message gives "Failed to perform action. Error Code:
            // 101, Description: Target object is null".
            return detailed != null
               ? detailed
               : "Failed to perform action. Error Code: " + this.getErrorCode() + ", Description: " + this.getDescription();
         }
         default: {
            String detailed = message;
            // Status errors use the same wording as ConnectionException; PaperJam with no message
            // gives "Failed to communicate with printer. Error Code: 305, Description: Paper Jam".
            return detailed != null
               ? detailed
               : "Failed to communicate with printer. Error Code: " + this.getErrorCode() + ", Description: " + this.getDescription();
         }
      }
   }

   @Override
   public String getDescription() {
      // Supplies the Description part of the fallback message, so its text appears inside
      // getDetailedMessage output.
      switch (kind) {
         case 0: {
            String description;
            switch ((CoreErrorType) errorType) {
               case ObjectInitializationFailure:
                  description = "Failed to initialize object";
                  break;
               case NilObject:
                  description = "Target object is null";
                  break;
               case InvalidState:
                  description = "Action cannot be performed in current state";
                  break;
               case RuntimeError:
                  description = "Unable to perform action";
                  break;
               case IllegalOperation:
                  description = "Action is not allowed";
                  break;
               case UnsupportedType:
                  description = "Unsupported type";
                  break;
               case UnknownError:
                  description = "An unknown error has occurred";
                  break;
               // Unreachable for the seven current CoreErrorType constants; a new constant without
               // a case would throw here and in getErrorCode.
               default:
                  throw new IllegalStateException();
            }

            return description;
         }
         default: {
            String description;
            // Cases follow the same order as getErrorCode, where GenericError and UnknownError
            // come right after SystemError rather than in enum declaration order; keep both lists
            // aligned when adding a status.
            switch ((PrinterStatus) errorType) {
               case PrinterOK:
                  description = "Printer OK";
                  break;
               case NoPaper:
                  description = "No Paper";
                  break;
               case NoPaperTube:
                  description = "Tube Not Detected";
                  break;
               case OpenCover:
                  description = "Printer Cover Open";
                  break;
               case Busy:
                  description = "Printer Busy";
                  break;
               case PaperJam:
                  description = "Paper Jam";
                  break;
               case HighVoltageAdapter:
                  description = "High Voltage Adapter";
                  break;
               case LowBattery:
                  description = "Battery Empty";
                  break;
               case FaultyBattery:
                  description = "Battery Trouble";
                  break;
               case SystemError:
                  description = "System Error";
                  break;
               case GenericError:
                  description = "Operation Failed";
                  break;
               case UnknownError:
                  description = "Unknown Error";
                  break;
               case InvalidPrintSettings:
                  description = "Invalid Print Settings";
                  break;
               case FilePathError:
                  description = "Cannot Access PDF";
                  break;
               case BadPDF:
                  description = "Invalid PDF";
                  break;
               case PrintSettingsUnsupported:
                  description = "Print Settings Unsupported";
                  break;
               case DataBufferError:
                  description = "Data Buffer Error";
                  break;
               case PrinterModelError:
                  description = "Invalid Printer Model";
                  break;
               case CanceledJob:
                  description = "Print Job Was Canceled";
                  break;
               case ChannelTimeout:
                  description = "Channel Timeout";
                  break;
               case SetModelError:
                  description = "Improper Model";
                  break;
               case UnsupportedFileType:
                  description = "File Type Not Supported";
                  break;
               case MarginError:
                  description = "Invalid Margins";
                  break;
               case LabelSizeError:
                  description = "Invalid Label Size";
                  break;
               case CustomPaperSizeError:
                  description = "Invalid Paper Size";
                  break;
               case SetLengthError:
                  description = "Invalid Length";
                  break;
               case TubeSettingError:
                  description = "Invalid Tube Setting";
                  break;
               case StreamStatusError:
                  description = "Stream Status Error";
                  break;
               case UnsupportedChannel:
                  description = "Unsupported Channel";
                  break;
               case PrinterOff:
                  description = "Printer Powered Off";
                  break;
               case PaperFeedError:
                  description = "Cannot Feed Paper";
                  break;
               case Overheat:
                  description = "Printer Overheated";
                  break;
               case UnsupportedCharger:
                  description = "Unsupported Charger";
                  break;
               case InvalidTemplateKey:
                  description = "Invalid Template Key";
                  break;
               default:
                  throw new IllegalStateException();
            }

            return description;
         }
      }
   }

   @Override
   public int getErrorCode() {
      // Core errors use the 100 range and status errors the 300 range, while ConnectionException
      // uses 201 to 206, so a code alone identifies the error family.
      switch (kind) {
         case 0: {
            int code;
            // Here each code equals 100 plus the constant's ordinal, from
            // ObjectInitializationFailure at 100 to UnknownError at 106, but the explicit cases
            // keep codes fixed if the enum is reordered.
            switch ((CoreErrorType) errorType) {
               case ObjectInitializationFailure:
                  code = 100;
                  break;
               case NilObject:
                  code = 101;
                  break;
               case InvalidState:
                  code = 102;
                  break;
               case RuntimeError:
                  code = 103;
                  break;
               case IllegalOperation:
                  code = 104;
                  break;
               case UnsupportedType:
                  code = 105;
                  break;
               case UnknownError:
                  code = 106;
                  break;
               default:
                  throw new IllegalStateException();
            }

            return code;
         }
         default: {
            int code;
            // Codes 300 to 333 cover all 34 statuses but stop following ordinals after
            // SystemError: GenericError, ordinal 32, gets 310, UnknownError, ordinal 33, gets 311,
            // and InvalidPrintSettings, ordinal 10, gets 312, so a code can't be computed from
            // ordinal().
            switch ((PrinterStatus) errorType) {
               case PrinterOK:
                  code = 300;
                  break;
               case NoPaper:
                  code = 301;
                  break;
               case NoPaperTube:
                  code = 302;
                  break;
               case OpenCover:
                  code = 303;
                  break;
               case Busy:
                  code = 304;
                  break;
               case PaperJam:
                  code = 305;
                  break;
               case HighVoltageAdapter:
                  code = 306;
                  break;
               case LowBattery:
                  code = 307;
                  break;
               case FaultyBattery:
                  code = 308;
                  break;
               case SystemError:
                  code = 309;
                  break;
               case GenericError:
                  code = 310;
                  break;
               case UnknownError:
                  code = 311;
                  break;
               case InvalidPrintSettings:
                  code = 312;
                  break;
               case FilePathError:
                  code = 313;
                  break;
               case BadPDF:
                  code = 314;
                  break;
               case PrintSettingsUnsupported:
                  code = 315;
                  break;
               case DataBufferError:
                  code = 316;
                  break;
               case PrinterModelError:
                  code = 317;
                  break;
               case CanceledJob:
                  code = 318;
                  break;
               case ChannelTimeout:
                  code = 319;
                  break;
               case SetModelError:
                  code = 320;
                  break;
               case UnsupportedFileType:
                  code = 321;
                  break;
               case MarginError:
                  code = 322;
                  break;
               case LabelSizeError:
                  code = 323;
                  break;
               case CustomPaperSizeError:
                  code = 324;
                  break;
               case SetLengthError:
                  code = 325;
                  break;
               case TubeSettingError:
                  code = 326;
                  break;
               case StreamStatusError:
                  code = 327;
                  break;
               case UnsupportedChannel:
                  code = 328;
                  break;
               case PrinterOff:
                  code = 329;
                  break;
               case PaperFeedError:
                  code = 330;
                  break;
               case Overheat:
                  code = 331;
                  break;
               case UnsupportedCharger:
                  code = 332;
                  break;
               case InvalidTemplateKey:
                  code = 333;
                  break;
               // Reached only if a PrinterStatus constant lacks a case; every value from 300 to
               // 333 is already taken, so a new status needs a code outside that range.
               default:
                  throw new IllegalStateException();
            }

            return code;
         }
      }
   }
}
