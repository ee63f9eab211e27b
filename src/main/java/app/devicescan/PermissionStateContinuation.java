/*
 * Holds the suspension state of DeviceManager.checkPermissions, which needs only the last result
 * and the resume label. On resume it calls checkPermissions again with null and itself. It returns
 * COROUTINE_SUSPENDED unchanged and passes anything else through CoroutineResult.box.
 */
package app.devicescan;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import core.CoroutineResult;

public final class PermissionStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DeviceManager helper;

    public PermissionStateContinuation(DeviceManager helper, ContinuationImpl continuation) {
        super(continuation);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        this.result = state;
        // The sign bit marks a resumed call
        this.label |= 0x80000000;
        Object outcome = this.helper.checkPermissions(null, this);
        if(outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return CoroutineResult.box(outcome);
    }
}
