/*
 * Stores the smart-manage flag sent from Flutter and replies true. It then asks PrinterManager to
 * push the printer list and the active printer again. Any Throwable in these steps is reported as
 * "ERROR" with its localized message, even when the success reply has already gone out. invoke
 * always returns Unit.
 */
package app.devicescan;

import app.pigeon.ResultUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import io.flutter.plugin.common.MethodChannel.Result;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class SmartManageSaveJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Result result;

  public final boolean enabled;

  public final PrinterManager manager;

  public SmartManageSaveJob(PrinterManager manager, boolean enabled, Result result,
      Continuation continuation) {
    super(2, continuation);
    this.manager = manager;
    this.enabled = enabled;
    this.result = result;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new SmartManageSaveJob(this.manager, this.enabled, this.result, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    ((SmartManageSaveJob) this.create(
      ((CoroutineScope) scope),
      ((Continuation) continuation))).invokeSuspend(Unit.INSTANCE);
    return Unit.INSTANCE;
  }

  @Override
  public final Object invokeSuspend(Object state) {
    ResultUtils.throwOnFailure(state);
    try {
      // apply updates the in-memory preferences before returning, so any later read of the key
      // sees the new value even while the disk write is pending.
      this.manager.preferences.preferences.edit().putBoolean("smartManagePrinterVal", this.enabled).apply();
      this.result.success(Boolean.TRUE);
      // Each push is launched only if its listener is attached, and both run later on the
      // manager's single scope thread, after the reply above.
      PrinterManager.pushPrinterList(this.manager);
      PrinterManager.pushActivePrinter(this.manager);
    } catch (Throwable error) {
      this.result.error("ERROR", error.getLocalizedMessage(), null);
    }
    return Unit.INSTANCE;
  }
}
