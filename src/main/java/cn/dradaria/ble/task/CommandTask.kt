/*
 * Base type for one queued command: a Type, the UuidPair channel it targets, an optional byte
 * payload and callback, and a subclass-supplied execute() that reports success. TaskExecutor
 * removes queued copies through equals and finds tasks on the same channel through flag equality.
 * For that reason equality covers type, flag, command contents and callback, but not
 * notifyListener.
 */
package cn.dradaria.ble.task

import cn.dradaria.device.mannager.FileBackedCodec
import cn.dradaria.device.mannager.GattOperationCallback
import java.io.IOException
import java.util.Objects

abstract class CommandTask(
    val type: Type,
    val flag: UuidPair,
    val command: ByteArray = ByteArray(0),
    val callback: FileBackedCodec? = null,
    //回调监听器
    var notifyListener: GattOperationCallback? = null
) {
    enum class Type { WRITE, READ, NOTIFY, WRITE_FILE }

    @Throws(IOException::class)
    abstract fun execute(): Boolean

    /**
     * Unlike equals, this demands the exact same runtime class and compares only type, ignoring
     * flag, command and callback.
     */
    fun isSameTypeAs(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CommandTask

        if (type != other.type) return false

        return true
    }

    fun isRead(): Boolean {
        return type == Type.READ
    }

    fun isWriteFile(): Boolean {
        return type == Type.WRITE_FILE
    }

    fun isNotify(): Boolean {
        return type == Type.NOTIFY
    }

    /**
     * Accepts any CommandTask subclass, so tasks of two different subclasses with equal fields
     * compare equal; command is compared by contents, not by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommandTask) return false

        if (type != other.type) return false
        if (flag != other.flag) return false
        if (!command.contentEquals(other.command)) return false
        if (callback != other.callback) return false

        return true
    }

    /**
     * Mixes the same four fields as equals, using contentHashCode for the array so that equal
     * payloads hash alike.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + flag.hashCode()
        result = 31 * result + command.contentHashCode()
        result = 31 * result + (callback?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommandTask(type=${type.name})"
    }

    /**
     * Equal only to an instance of exactly this class with equal suuid and cuuid strings; hashCode
     * is built from the same two fields.
     */
    class UuidPair(var suuid: String, var cuuid: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other.javaClass != UuidPair::class.java) return false
            val pair = other as UuidPair
            return suuid == pair.suuid && cuuid == pair.cuuid
        }

        override fun hashCode(): Int {
            return Objects.hash(suuid, cuuid)
        }
    }
}
