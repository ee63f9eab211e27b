/*
 * Lists 34 printer and print-job states; PrinterException maps each to an error code from 300 to
 * 333, a description and a recommendation, so a new constant needs a case in all three switches.
 */
package printer.errors;

public enum PrinterStatus {
   PrinterOK,
   NoPaper,
   NoPaperTube,
   OpenCover,
   Busy,
   PaperJam,
   HighVoltageAdapter,
   LowBattery,
   FaultyBattery,
   SystemError,
   InvalidPrintSettings,
   FilePathError,
   BadPDF,
   PrintSettingsUnsupported,
   DataBufferError,
   PrinterModelError,
   CanceledJob,
   ChannelTimeout,
   SetModelError,
   UnsupportedFileType,
   MarginError,
   LabelSizeError,
   CustomPaperSizeError,
   SetLengthError,
   TubeSettingError,
   StreamStatusError,
   UnsupportedChannel,
   PrinterOff,
   PaperFeedError,
   Overheat,
   UnsupportedCharger,
   InvalidTemplateKey,
   GenericError,
   UnknownError;
}
