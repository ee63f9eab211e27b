/*
 * Shared contract of both exception classes: a code, a description, a message and advice.
 */
package printer.errors;

public abstract interface PrinterError {
   public abstract int getErrorCode();

   public abstract String getDescription();

   public abstract String getDetailedMessage();

   public abstract String getRecommendation();
}
