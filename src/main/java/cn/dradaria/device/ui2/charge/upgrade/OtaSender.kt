/*
 * Writes a file to a device in reply-driven phases, passing every frame to the delegated
 * onDataReceived. A 0x01 reply supplies the start address. The file is then cut into address-keyed
 * chunk frames, while blocks are wiped one 0x1000 step at a time from that address. After the last
 * wipe, each 0x05 acknowledgement sends the chunk at the next offset, and after the final chunk a
 * file info frame carries the size and CRC-32. A failed reply resends the same wipe or chunk, and
 * more than five consecutive failures report failure.
 */
package cn.dradaria.device.ui2.charge.upgrade

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnDiskThread
import cn.dradaria.device.utils.ByteCodec
import cn.dradaria.device.utils.toHexString
import java.io.File
import java.io.FileInputStream
import java.util.zip.CRC32

class OtaSender(
    val file: File,
    private val sender: ChargeUpgradeCallback,
    private val chunkSize: Int,
) : ChargeUpgradeCallback by sender {
    @Volatile
    private var aborted = false

    /**
     * startAddress comes from the 0x01 reply. endAddress is one past the last file byte and is set
     * by loadChunksAsync.
     */
    private var startAddress = 0L
    private var endAddress = 0L
    /**
     * Counts consecutive failed replies. Any reply with status 0 clears it, and the sixth failure
     * in a row reports failure.
     */
    var retryCount = 0
    private var lastReportedIndex = 0
    private var progressStep = 0

    /** The CRC-32 of the whole file, sent with its size in the file info frame. */
    private val getFileLength: Long
        get() = CRC32().apply { update(file.readBytes()) }.value

    private fun reportProgressIndex(index: Int) {
        if (index - lastReportedIndex >= progressStep) {
            lastReportedIndex = index
            sender.onUpgradeProgress(index * 100 / offsets.size)
        }
    }

    /**
     * Builds an 11-byte frame: 0x09, 0x08, the file size as UInt32 at 3, and the CRC-32 at 7. Idle
     * is reported at once on the calling thread, before the frame goes out from the disk thread.
     */
    private fun sendFileInfo() {
        runOnDiskThread {
            val fileSize = file.length()
            val payloadSize = getFileLength
            val payload = ByteArray(11)
            ByteCodec.writeUInt8(0x09, payload, 0)
            ByteCodec.writeUInt16(0x08, payload, 1, false)
            ByteCodec.writeUInt32(fileSize, payload, 3, false)
            ByteCodec.writeUInt32(payloadSize, payload, 7, false)
            sender.onDataReceived(payload)
        }
        sender.onStateChanged(ChargeUpgradeCallback.STATE.idle)
    }

    private val chunkMap = linkedMapOf<Long, ByteArray>()

    /**
     * Each frame is chunkSize - 3 bytes: a 9-byte header plus chunkSize - 12 data bytes. The
     * length field gives the real count, and the last frame keeps full size. Keys are absolute
     * addresses, so startAddress 0x8000 with chunkSize 256 gives frames at 0x8000, 0x80F4 and
     * onward.
     */
    private fun loadChunksAsync() {
        runOnDiskThread {
            chunkMap.clear()
            offsets.clear()
            FileInputStream(file).use { input ->
                val buffer = ByteArray(chunkSize - 12)
                var chunkOffset = startAddress
                var bytesRead: Int
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    // Header: command, header length, target address, payload length
                    val chunk = ByteArray(chunkSize - 3)
                    ByteCodec.writeUInt8(0x05, chunk, 0)
                    ByteCodec.writeUInt16(0x09, chunk, 1, false)
                    ByteCodec.writeUInt32(chunkOffset, chunk, 3, false)
                    ByteCodec.writeUInt16(bytesRead, chunk, 7, false)
                    buffer.copyInto(chunk, 9, 0, bytesRead)
                    chunkMap[chunkOffset] = chunk
                    offsets.add(chunkOffset)
                    chunkOffset += bytesRead
                }
                endAddress = chunkOffset
            }
            // With fewer than 200 chunks the step is 0, and every chunk reports progress.
            progressStep = offsets.size / 200
        }
    }

    private val offsets = arrayListOf<Long>()

    private fun sendEndFrame() {
        runOnDiskThread {
            sender.onDataReceived(byteArrayOf(0x01, 0x04, 0, 0, 0, 0, 0))
        }
    }

    /**
     * Sends the frame stored under an exact start address. Any other address is only logged.
     */
    private fun sendChunk(offset: Long) {
        if (aborted) {
            NeoLog.warn(TAG, "abort send item data")
            return
        }
        runOnDiskThread {
            val chunk = chunkMap[offset]
            if (chunk != null) {
                NeoLog.info(TAG, " send $offset item data ${chunk.toHexString()} ")
                sender.onDataReceived(chunk)
            } else {
                NeoLog.error(TAG, "send $offset data is null ")
            }
        }
    }

    /**
     * Address step between wipes after a successful 0x03 reply.
     */
    private var blockSize = 0x1000

    private fun sendWipe(address: Long) {
        if (aborted) {
            NeoLog.warn(TAG, "abort send wipe data")
            return
        }
        runOnDiskThread {
            val wipeFrame = ByteArray(7)
            ByteCodec.writeUInt8(0x03, wipeFrame, 0)
            ByteCodec.writeUInt16(7, wipeFrame, 1, false)
            ByteCodec.writeUInt32(address, wipeFrame, 3, false)
            NeoLog.info(TAG, "send wipe data ${wipeFrame.toHexString()}")
            sender.onDataReceived(wipeFrame)
        }
    }

    /**
     * Chunk and wipe frames stay blocked until the flag is cleared on the disk thread. The fixed
     * 7-byte end frame is then queued.
     */
    fun resumeAfterAbort() {
        runOnDiskThread {
            aborted = false
            sendEndFrame()
        }
    }

    /**
     * Only wipe and chunk frames check this flag, so replies are still handled.
     */
    fun abort() {
        aborted = true
    }

    /**
     * Byte 0 is the status (0 means success), byte 1 the command answered, and bytes 4..7 an
     * address.
     */
    fun onReceive(value: ByteArray) {
        NeoLog.info(TAG, "receive ${value.toHexString()}")
        val type = ByteCodec.readUInt8(value, 0)
        val command = ByteCodec.readUInt8(value, 1)
        if (type == 0) {
            retryCount = 0
        }
        when (command) {
            0x01 -> {
                if (type != 0) {
                    NeoLog.info(TAG, "receive $command fail")
                    sender.onStateChanged(ChargeUpgradeCallback.STATE.failed)
                    return
                }
                startAddress = ByteCodec.readUInt32(value, 4, false)
                NeoLog.info(TAG, "startAddress $startAddress")
                loadChunksAsync()
                sendWipe(startAddress)
            }

            0x03 -> {
                val address = ByteCodec.readUInt32(value, 4, false)
                // Success moves one block on, while failure retries the same address. For example,
                // start 0x8000 and a 10000-byte file give endAddress 0xA710, so wipes go to
                // 0x8000, 0x9000 and 0xA000 before the first chunk.
                val nextAddress = if (type == 0) {
                    address + blockSize
                } else {
                    NeoLog.info(TAG, "receive $command fail ${value.toHexString()}")
                    retryCount++
                    if (retryCount > 5) {
                        sender.onStateChanged(ChargeUpgradeCallback.STATE.failed)
                        return
                    }
                    address
                }
                NeoLog.info(TAG, "lastWipeAddress $address $endAddress")
                // Wipe block by block until the end address, then start sending data
                if (nextAddress < endAddress) {
                    sendWipe(nextAddress)
                } else {
                    sendChunk(startAddress)
                    sender.onUpgradeProgress(0)
                }
            }

            0x05 -> {
                val address = ByteCodec.readUInt32(value, 4, false)
                if (type == 0) {
                    // After the last chunk, index equals offsets.size and file info follows. An
                    // address missing from offsets gives -1 + 1 = 0, which resends the first
                    // chunk.
                    val index = offsets.indexOf(address) + 1
                    if (index in offsets.indices) {
                        val nextOffset = offsets[index]
                        sendChunk(nextOffset)
                        reportProgressIndex(index)
                    } else {
                        sendFileInfo()
                    }
                } else {
                    NeoLog.info(TAG, "receive $command fail ${value.toHexString()}")
                    retryCount++
                    if (retryCount > 5) {
                        sender.onStateChanged(ChargeUpgradeCallback.STATE.failed)
                        return
                    }
                    // Resends the chunk at the address the device reported as failed.
                    sendChunk(address)
                }
            }
            else -> Unit
        }
    }

    companion object {
        private const val TAG = "OtaSender"
    }
}
