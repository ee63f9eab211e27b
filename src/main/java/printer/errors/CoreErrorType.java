/*
 * Lists seven general failure kinds, which PrinterException maps to codes 100 through 106.
 */
package printer.errors;

public enum CoreErrorType {
   ObjectInitializationFailure,
   NilObject,
   InvalidState,
   RuntimeError,
   IllegalOperation,
   UnsupportedType,
   UnknownError;
}
