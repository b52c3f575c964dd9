package app.payload

/**
 * { "title": "通信载荷-无载荷扩展", "description": "传入的数据被丢弃,不保存" }
 */
class EmptyPayloadO : Payload {

    /**
     * Implicitly calls Payload's no-argument constructor. The value is never read.
     */
    constructor(value: ByteArray)
}
