/*
 * Print attempt outcomes, each routed by onPrintResult to a queue step.
 */
package app.print.job;

public enum PrintStatus {
    SUCCESS,
    FAIL,
    SUSPENDABLE,
    RETRY,
    CANCELED
}
