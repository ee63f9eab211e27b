/*
 * Receives log entries, casts each to Log and passes it with the stored list to an addLog helper
 * chosen by kind: 0 for AutoPowerOffTimeFactory, 1 for PrintSpeedFactory, and any other value for
 * ValidatePrintSettingsImpl.
 */
package com.obvovan.sdk.lmprinter.printerconfig;

import androidx.core.util.Consumer;

import com.obvovan.sdk.lmprinter.Log;
import com.obvovan.sdk.lmprinter.setting.ValidatePrintSettingsImpl;

import java.util.List;

public final class LogConsumer implements Consumer {
    public final int kind;
    public final List logs;

    public LogConsumer(int kind, List logs) {
        this.kind = kind;
        this.logs = logs;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            // addLog is static, so calling it through a null-typed reference does not dereference
            // the null.
            case 0: {
                ((AutoPowerOffTimeFactory.Companion)null).addLog(this.logs, (Log)object);
                return;
            }
            case 1: {
                ((PrintSpeedFactory.Companion)null).addLog(this.logs, (Log)object);
                return;
            }
        }
        ValidatePrintSettingsImpl.Companion.addLog(this.logs, (Log)object);
    }
}
