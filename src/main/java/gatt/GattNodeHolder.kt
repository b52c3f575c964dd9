package gatt

import gattnode.GattNode

/**
 * Holds a single GattNode whose reference cannot be reassigned after construction.
 */
class GattNodeHolder(val gattNode: GattNode)
