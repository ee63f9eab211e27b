package app.printer;

import com.obvovan.sdk.lmprinter.OpenChannelError;

/**
 * Case index of each SDK open-channel error code in BrotherPrinterAdapter.print (indexed by
 * ordinal); a code not listed has 0 and takes the default case.
 */
final class OpenChannelErrorSwitchMap {
    static final int[] $SwitchMap$com$brother$sdk$lmprinter$OpenChannelError$ErrorCode = new int[OpenChannelError.ErrorCode.values().length];

    static {
        $SwitchMap$com$brother$sdk$lmprinter$OpenChannelError$ErrorCode[OpenChannelError.ErrorCode.Timeout.ordinal()] = 1;
        $SwitchMap$com$brother$sdk$lmprinter$OpenChannelError$ErrorCode[OpenChannelError.ErrorCode.OpenStreamFailure.ordinal()] = 2;
        $SwitchMap$com$brother$sdk$lmprinter$OpenChannelError$ErrorCode[OpenChannelError.ErrorCode.PermissionDenied.ordinal()] = 3;
    }

    private OpenChannelErrorSwitchMap() {
    }
}
