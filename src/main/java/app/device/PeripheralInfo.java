/*
 * Connected-peripheral type used for the printer manager's list of printers; it adds no members of
 * its own.
 */
package app.device;

import app.peripheral.ConnectedPeripheral;

public interface PeripheralInfo extends ConnectedPeripheral {
}
