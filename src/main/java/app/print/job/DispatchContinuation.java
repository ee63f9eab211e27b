/*
 * Continuation state for the suspending PrintJob.print: it keeps the resumed value and a state
 * label, and resuming re-enters print with this same object so it continues where it stopped.
 */
package app.print.job;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DispatchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PrintJob job;

    public DispatchContinuation(PrintJob job, Continuation completion) {
        super(completion);
        this.job = job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the continuation as resumed
        this.label |= 0x80000000;
        return this.job.print(this);
    }
}
