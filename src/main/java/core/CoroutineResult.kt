package core

/**
 * Hands on to [kotlin.Result] where Java cannot reach it: boxing a result value, and reading the
 * exception of a failed one. A value is either a plain result or a failure made by
 * app.pigeon.ResultUtils.createFailure.
 */
object CoroutineResult {
    /** The boxed Result of [value]; Result.success keeps a failure value as a failed Result. */
    @JvmStatic
    fun box(value: Any?): Any = Result.success(value)

    /** The exception of a failed [value], or null for a plain result. */
    @JvmStatic
    fun exceptionOrNull(value: Any?): Throwable? = Result.success(value).exceptionOrNull()
}
