/*
 * Four rotation values, each a multiple of ninety degrees.
 */
package app.print.job;

public enum Rotation {
    NOROTATION,
    NINETY,
    ONEEIGHTY,
    TWOSEVENTY
}
