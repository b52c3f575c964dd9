package app.payload

/**
 * { "title": "编解码载荷-字符串载荷变体-K", "description": "携带字符串值的载荷" }
 */
class StringPayloadK : Payload {
    val value: String

    /**
     * String is immutable, so value cannot change after construction.
     */
    constructor(value: String) {
        this.value = value
    }
}
