package app.payload

/**
 * { "title": "编解码组件-泛原始数组载荷A", "description": "使用BLE进行通信传输的基础数据格式" }
 */
class BytesPayloadA(val value: ByteArray) : Payload()
