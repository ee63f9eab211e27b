/*
 * Answers a Flutter method call with the "smartManagePrinterVal" setting from the printer
 * preferences. If the key is missing, it writes true and replies true; otherwise it replies with
 * the stored boolean. Any Throwable while reading or replying is reported as "ERROR" with the
 * exception's localized message. Unlike the sender lambdas, invoke discards invokeSuspend's value
 * and always returns Unit.
 */
package app.devicescan;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import io.flutter.plugin.common.MethodChannel.Result;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

import app.pigeon.ResultUtils;

import android.content.SharedPreferences;

public final class SmartManageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrinterManager manager;

    public final Result result;

    public SmartManageLoader(PrinterManager manager, Result result,
            Continuation continuation) {
        super(2, continuation);
        this.manager = manager;
        this.result = result;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SmartManageLoader(this.manager, this.result, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((SmartManageLoader) this.create(
                ((CoroutineScope) scope),
                ((Continuation) continuation))).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        ResultUtils.throwOnFailure(state);
        try {
            SharedPreferences sharedPreferences = this.manager.preferences.preferences;
            // The value used when the key is absent. On first use, for example, the reply is true
            // and the key now exists, so later calls take the getBoolean path.
            boolean smartManage = true;
            // Missing value is stored as the default
            if(!sharedPreferences.contains("smartManagePrinterVal")) {
                // apply writes to disk asynchronously but updates the in-memory SharedPreferences
                // at once, so a read straight after this sees true.
                sharedPreferences.edit().putBoolean("smartManagePrinterVal", true).apply();
            }
            else {
                smartManage = sharedPreferences.getBoolean("smartManagePrinterVal", true);
            }
            this.result.success(smartManage);
        } catch(Throwable error) {
            // The error reply carries no details object.
            this.result.error("ERROR", error.getLocalizedMessage(), null);
        }
        return Unit.INSTANCE;
    }
}
