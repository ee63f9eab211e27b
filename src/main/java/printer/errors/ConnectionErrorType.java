/*
 * Lists six connection failure kinds, which ConnectionException maps to codes 201 through 206.
 */
package printer.errors;

public enum ConnectionErrorType {
   OpenStreamError,
   Timeout,
   NoPrinter,
   CommandFailure,
   ChannelUnavailable,
   Unknown;
}
