/*
 * Holds the suspension state of DeviceManager.ensureBtPermissions: the saved helper, context and
 * activity, the last result and the resume label. When resumed, invokeSuspend records the incoming
 * result, marks the label and calls ensureBtPermissions again with null and itself.
 */
package app.devicescan;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.app.Activity;
import android.content.Context;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import core.CoroutineResult;

public final class PermissionHelperContinuation extends ContinuationImpl {
    public DeviceManager helperSlot;
    public Context contextSlot;
    public Activity activitySlot;
    public Object result;
    public int label;
    public final DeviceManager helper;

    public PermissionHelperContinuation(DeviceManager helper, ContinuationImpl continuation) {
        super(continuation);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        this.result = state;
        // The sign bit marks a resumed call
        this.label |= 0x80000000;
        Object outcome = this.helper.ensureBtPermissions(null, this);
        // COROUTINE_SUSPENDED is returned unchanged, so the caller suspends as well; any other
        // outcome is passed through CoroutineResult.box before it is returned.
        if(outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return CoroutineResult.box(outcome);
    }
}
