package app.payload

/**
 * { "title": "编解码组件-泛原始数组载荷变体-I", "description": "携带字节数组的载荷" }
 */
class BytesPayloadI : Payload {
    val value: ByteArray

    /**
     * Keeps the caller's array itself, so later writes to it show here.
     */
    constructor(value: ByteArray) {
        this.value = value
    }
}
