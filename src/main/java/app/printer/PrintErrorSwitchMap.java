package app.printer;

import com.obvovan.sdk.lmprinter.PrintError;

/**
 * Case index of each SDK print error code in BrotherPrinterAdapter.print (indexed by ordinal); a
 * code not listed has 0 and takes the default case.
 */
final class PrintErrorSwitchMap {
    static final int[] $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode = new int[PrintError.ErrorCode.values().length];

    static {
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.NoError.ordinal()] = 1;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.PrintSettingsError.ordinal()] = 2;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.FilePathError.ordinal()] = 3;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.InvalidPDF.ordinal()] = 4;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.PrintSettingsNotSupported.ordinal()] = 5;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.DataBufferError.ordinal()] = 6;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.PrinterModelError.ordinal()] = 7;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.Canceled.ordinal()] = 8;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.ChannelTimeout.ordinal()] = 9;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.SetModelError.ordinal()] = 10;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.SetLengthError.ordinal()] = 11;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.TubeSettingError.ordinal()] = 12;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.CustomPaperSizeError.ordinal()] = 13;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.HighVoltageAdapter.ordinal()] = 14;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.PrinterPoweredOff.ordinal()] = 15;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.FileAccessError.ordinal()] = 16;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.MarginError.ordinal()] = 17;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.UnknownError.ordinal()] = 18;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.StreamStatusError.ordinal()] = 19;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.Busy.ordinal()] = 20;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.NoPaper.ordinal()] = 21;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.PaperJam.ordinal()] = 22;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.CoverOpen.ordinal()] = 23;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.FeedJam.ordinal()] = 24;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.BatteryTrouble.ordinal()] = 25;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.UnsupportedChannel.ordinal()] = 26;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.Overheat.ordinal()] = 27;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.DataBufferOverflow.ordinal()] = 28;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.SystemError.ordinal()] = 29;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.UnsupportedFileType.ordinal()] = 30;
        $SwitchMap$com$brother$sdk$lmprinter$PrintError$ErrorCode[PrintError.ErrorCode.UnsupportedCharger.ordinal()] = 31;
    }

    private PrintErrorSwitchMap() {
    }
}
