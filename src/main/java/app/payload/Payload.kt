package app.payload

/**
 * Base type of the values carried over BLE (the *Payload* classes of this package and the device
 * responses decoded from characteristic data).
 */
abstract class Payload
