package app.device

/**
 * What a controller reports to the peripheral pool: a device came ([DeviceConnected]), went
 * ([DeviceDisconnected]) or its whole controller is gone ([ControllerUnavailable]).
 */
abstract class PeripheralRequest
