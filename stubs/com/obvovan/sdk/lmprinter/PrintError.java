// Stand-in for the printer vendor's SDK print error (the device layer is not available here).
// ErrorCode's ordinal + 1 is the case the app maps it to (1 NoError ... 31 UnsupportedCharger).
package com.obvovan.sdk.lmprinter;

public class PrintError {
    public enum ErrorCode {
        NoError,
        PrintSettingsError,
        FilePathError,
        InvalidPDF,
        PrintSettingsNotSupported,
        DataBufferError,
        PrinterModelError,
        Canceled,
        ChannelTimeout,
        SetModelError,
        SetLengthError,
        TubeSettingError,
        CustomPaperSizeError,
        HighVoltageAdapter,
        PrinterPoweredOff,
        FileAccessError,
        MarginError,
        UnknownError,
        StreamStatusError,
        Busy,
        NoPaper,
        PaperJam,
        CoverOpen,
        FeedJam,
        BatteryTrouble,
        UnsupportedChannel,
        Overheat,
        DataBufferOverflow,
        SystemError,
        UnsupportedFileType,
        UnsupportedCharger
    }

    private final ErrorCode code;

    PrintError(ErrorCode code) {
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
