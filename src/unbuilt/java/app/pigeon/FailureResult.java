/*
 * Wraps a non-null Throwable as a failure value. The static block builds one instance around a
 * FailureException when the class loads.
 */
package app.pigeon;

public final class FailureResult {
   public final Throwable cause;

   static {
      new FailureResult(new FailureException("Failure occurred while trying to finish a future.", 0));
   }

   public FailureResult(Throwable cause) {
      // rejects a null cause
      cause.getClass();

      this.cause = cause;
   }
}
