/*
 * Holds one GattNode and exposes it as a read-only property.
 */
package gatt


class GattNodeHolder(val gattNode: GattNode)
