/*
 * Runs a wrapped suspend lambda with a fixed receiver as a two-state coroutine. Invoke builds a
 * fresh copy bound to the caller's continuation and starts it; state 0 calls the lambda with this
 * object as its continuation, and state 1 returns the value it was resumed with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class SuspendLambdaCall(
    function: Function2<*, *, *>,
    val receiver: Any?,
    continuation: Continuation<Any>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    var label = 0

    //挂起函数，以SuspendLambda形式保存
    val suspendFunction: SuspendLambda = function as SuspendLambda

    /**
     * The value argument is ignored; the copy keeps the lambda and receiver, takes the new
     * completion, and starts at label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SuspendLambdaCall(suspendFunction, receiver, completion as Continuation<Any>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as SuspendLambdaCall).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {

        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                // Label moves to 1 before the call, so a later resume of this continuation goes to
                // branch 1 instead of rerunning the lambda.
                label = 1
                //调用suspend函数的invoke方法执行挂起函数，并在完成后调用invokeSuspend方法
                val result = (suspendFunction as (Any?, Any?) -> Any?)
                    .invoke(receiver, this)
                return if (result === coroutineSuspended) coroutineSuspended else result
            }
            1 -> {
                result.throwOnFailure()
                // Branch 1 returns the resumed value, or null if it is null.
                return result.getOrNull()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
