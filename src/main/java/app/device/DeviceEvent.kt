package app.device

/**
 * A device change: the controllers' requests to the pool, and the printer registry's events.
 */
abstract class DeviceEvent : PeripheralRequest()
