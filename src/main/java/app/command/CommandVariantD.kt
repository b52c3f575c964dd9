package app.command

/**
 * { "title": "指令选项-泛同一实体继承扩展3", "description": "使用BLE进行通信传输的基础数据格式" }
 */
class CommandVariantD : Command {
    /**
     * Only data is passed, so type keeps its default, Type.WRITE.
     */
    constructor(value: ByteArray) : super(value)
}
