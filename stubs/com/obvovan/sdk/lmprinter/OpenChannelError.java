// Stand-in for the printer vendor's SDK open-channel error (the device layer is not available
// here). ErrorCode's ordinal is the case the app maps it to (1 Timeout, 2 OpenStreamFailure,
// 3 PermissionDenied).
package com.obvovan.sdk.lmprinter;

public class OpenChannelError {
    public enum ErrorCode {
        NoError,
        Timeout,
        OpenStreamFailure,
        PermissionDenied
    }

    private final ErrorCode code;

    OpenChannelError(ErrorCode code) {
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
