package app.payload

/**
 * { "title": "编解码载荷-字符串载荷变体-D", "description": "携带字符串值的载荷" }
 */
class StringPayloadD(val value: String) : Payload()
