/*
 * Six log levels, with ordinals 0 for INFO through 5 for VERBOSE.
 */
package printer.errors;

public enum LogLevel {
   INFO,
   WARNING,
   ERROR,
   DEBUG,
   LOG,
   VERBOSE;
}
