/*
 * Resumption frame for a suspending call on a SettableFutureHolder. When resumed, it saves the
 * result in value, sets the sign bit of state, and calls holder.complete again with itself.
 */
package app.device;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public Object value;
    public int state;
    public final SettableFutureHolder holder;

    public ProcessContinuation(SettableFutureHolder settableFutureHolder, Continuation continuation) {
        super(continuation);
        this.holder = settableFutureHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return this.holder.complete(null, this);
    }
}
