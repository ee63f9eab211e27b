// Stand-in for the printer vendor's SDK driver generator (the device layer is not available
// here): opens the channel and hands back a driver only when the printer is there and no other
// driver holds its link.
package com.obvovan.sdk.lmprinter;

public class PrinterDriverGenerator {
    public static PrinterDriverGenerateResult openChannel(Channel channel) {
        OpenChannelError.ErrorCode code = channel.held ? OpenChannelError.ErrorCode.OpenStreamFailure : channel.open();
        PrinterDriver driver = code == OpenChannelError.ErrorCode.NoError ? new PrinterDriver(channel) : null;
        return new PrinterDriverGenerateResult(driver, new OpenChannelError(code));
    }
}
