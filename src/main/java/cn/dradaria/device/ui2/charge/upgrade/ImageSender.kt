/*
 * Sends a file to a charger device as numbered chunk frames, using a window of chunks that the
 * device acknowledges. start() builds the chunk list, then sends a reset frame and a file info
 * frame. A main-thread Handler resends both every 500 ms until onReceive gets the 0x81 reply.
 * After that, each 0x82 acknowledgement of the window's last chunk queues the next window on the
 * disk thread, and a failure code resends one chunk. Once the requested range runs past the last
 * chunk, the optional checksum and a reset frame go out and the state becomes FINISH. Every
 * outgoing frame goes through the delegated onDataReceived.
 */
package cn.dradaria.device.ui2.charge.upgrade

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runOnDiskThread
import cn.dradaria.device.utils.toHexString
import cn.dradaria.device.utils.ByteCodec
import cn.dradaria.device.utils.writeInt
import java.io.File
import java.io.FileInputStream
import kotlin.math.min

class ImageSender private constructor(
    val file: File,
    val checkSum: ByteArray,
    val fileHash: ByteArray,
    private val callback: ChargeUpgradeCallback,
    private val chunkSize: Int,
    private val windowSize: Int,
) : ChargeUpgradeCallback by callback {
    /**
     * Minimum chunk-index gap between progress reports, computed as size / 200. With fewer than
     * 200 chunks it is 0, so every chunk reports progress.
     */
    private var progressStep = 0
    /**
     * Shared by the start-reply watchdog and by chunk failures (0x82 result 1). More than 50 in
     * either path fails the upgrade. It is reset on start and on each acknowledged window.
     */
    private var failCount = 0
    private var lastProgress = 0

    /**
     * Checked before a range is queued and by the watchdog. A range already running on the disk
     * thread is not interrupted.
     */
    @Volatile
    private var aborted = false

    private val dataChunks = arrayListOf<ByteArray>()
    private val messageWhat = 111
    private var lastChecksum: ByteArray = byteArrayOf()
    /**
     * Last chunk index of the window in flight. Only an acknowledgement carrying exactly this
     * index advances the transfer.
     */
    private var pendingIndex = -1

    // Resends the start sequence while the device has not answered the file info command
    private val handler = object : Handler(Looper.getMainLooper()) {
        // Once onReceive leaves WAITING_START_REPLY, a tick does nothing and posts no new one,
        // which ends the loop.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == messageWhat && state == State.WAITING_START_REPLY) {
                failCount++
                if (failCount > 50) {
                    NeoLog.info(TAG, "ImageSender handleMessage failCount $failCount")
                    resetTransfer()
                    onStateChanged(ChargeUpgradeCallback.STATE.failed)
                    return
                }
                // After abort, the next tick returns without rescheduling. This ends retries
                // silently unless that tick already exceeded 50.
                if (aborted) {
                    return
                }
                sendResetFrame()
                sendFileInfo()
                scheduleWatchdog()
            }
        }
    }

    /**
     * Fixed 3-byte frame. It is sent before each file info frame, and through resetTransfer when
     * the transfer ends or fails.
     */
    private fun sendResetFrame() {
        val data = ByteArray(3)
        ByteCodec.writeUInt8(3, data, 0)
        ByteCodec.writeUInt8(1, data, 1)
        ByteCodec.writeUInt8(1, data, 2)
        onDataReceived(data)
    }

    private fun scheduleItem(index: Int) {
        if (aborted) {
            NeoLog.warn(TAG, "abort send item data")
            return
        }
        runOnDiskThread {
            if (index in dataChunks.indices) {
                NeoLog.info(TAG, "send item index:$index ${dataChunks.lastIndex}")
                val chunk = dataChunks[index]
                onDataReceived(chunk)
                reportProgress(index)
            } else {
                if (checkSum.isNotEmpty()) {
                    sendChecksum(checkSum)
                }
                resetTransfer()
                state = State.FINISH
                callback.onStateChanged(ChargeUpgradeCallback.STATE.idle)
            }
        }
    }

    /**
     * Sends chunks startIndex..endIndex inclusive, 10 ms apart, reporting progress for each. If
     * either end falls outside dataChunks, everything has been sent. For example, with 10 chunks
     * an acknowledgement of 9 asks for [10, 0], which reaches the finish branch.
     */
    private fun scheduleRange(startIndex: Int, endIndex: Int) {
        if (aborted) {
            NeoLog.warn(TAG, "abort send item data")
            return
        }
        runOnDiskThread {
            if (startIndex in dataChunks.indices && endIndex in dataChunks.indices) {
                for (i in startIndex..endIndex) {
                    val chunk = dataChunks[i]
                    onDataReceived(chunk)
                    reportProgress(i)
                    SystemClock.sleep(10)
                }
            } else {
                // Only createWithChecksum supplies a non-empty checksum, so createDefault finishes
                // with just the reset frame.
                if (checkSum.isNotEmpty()) {
                    sendChecksum(checkSum)
                }
                resetTransfer()
                state = State.FINISH
                callback.onStateChanged(ChargeUpgradeCallback.STATE.idle)
            }
        }
    }

    /**
     * Builds an 18-byte frame: 5 at offset 0, the checksum length at 1, and the checksum from 2. A
     * checksum longer than 16 bytes makes copyInto throw. The 100 ms pause delays the reset frame
     * that follows.
     */
    private fun sendChecksum(checksum: ByteArray) {
        lastChecksum = checksum
        NeoLog.info(TAG, "send checkSum ${checksum.toHexString()}")
        val data = ByteArray(18)
        data.writeInt(5, 0, 1).writeInt(checksum.size, 1, 1)
        checksum.copyInto(data, 2)
        onDataReceived(data)
        runCatching {
            Thread.sleep(100)
        }
    }

    /**
     * Builds a 10-byte frame: 1, then 8, then the fileHash at offsets 2..5, then the file length
     * as UInt32 at 6. fileHash must be at most 4 bytes.
     */
    private fun sendFileInfo() {
        val size = file.length()
        val data = ByteArray(10)
        ByteCodec.writeUInt8(1, data, 0)
        ByteCodec.writeUInt8(8, data, 1)
        fileHash.copyInto(data, 2, 0, fileHash.size)
        ByteCodec.writeUInt32(size, data, 6)
        onDataReceived(data)
        NeoLog.info(TAG, "cmd ${data.toHexString()} fileSize $size")
    }

    /**
     * Holds the whole file in memory as frames of at most chunkSize bytes: a 5-byte header plus
     * chunkSize - 5 data bytes. Example: chunkSize 500 and a 1000-byte file give payloads of 495,
     * 495 and 10 bytes, frames of 500, 500 and 15 bytes, and indices 0..2.
     */
    private fun indexChunks() {
        dataChunks.clear()
        FileInputStream(file).use { input ->
            val buffer = ByteArray(chunkSize - 5)
            var readBytes: Int
            var index = 0
            while (input.read(buffer).also { readBytes = it } != -1) {
                // Header: type, payload length, chunk index
                val packet = ByteArray(2 + readBytes + 3)
                // The length field is readBytes + 2, covering the 2-byte index at offset 3 plus
                // the payload that starts at offset 5.
                packet.writeInt(2, 0, 1).writeInt(1 + readBytes + 1, 1, 2).writeInt(index, 3, 2)
                buffer.copyInto(packet, 5, 0, readBytes)
                dataChunks.add(packet)
                index++
            }
        }
        progressStep = dataChunks.size / 200
    }

    /**
     * Example: 1000 chunks give a step of 5, and index 500 reports 500 * 100 / 1000 = 50.
     */
    private fun reportProgress(index: Int) {
        if (index - lastProgress >= progressStep) {
            lastProgress = index
            callback.onUpgradeProgress(index * 100 / dataChunks.size)
        }
    }

    private fun scheduleWatchdog() {
        handler.removeMessages(messageWhat)
        handler.sendEmptyMessageDelayed(messageWhat, 500L)
    }

    private fun resetTransfer() {
        sendResetFrame()
    }

    /**
     * Runs on the disk thread. After the reset frame and a 500 ms pause, the chunks are rebuilt
     * before file info is sent, so dataChunks is ready when the 0x81 reply arrives.
     */
    fun start() {
        aborted = false
        runOnDiskThread {
            sendResetFrame()
            runCatching {
                Thread.sleep(500)
            }
            state = State.START
            failCount = 0
            lastProgress = 0
            indexChunks()
            sendFileInfo()
            state = State.WAITING_START_REPLY
            scheduleWatchdog()
        }
    }

    fun abort() {
        aborted = true
    }

    /**
     * In each reply, byte 0 is the type and byte 2 the result. For 0x82, bytes 3..6 hold the chunk
     * index.
     */
    fun onReceive(data: ByteArray) {
        val type = ByteCodec.readUInt8(data, 0)
        if (type == 0x81) {
            val result = ByteCodec.readUInt8(data, 2)
            if (result == 0) {
                state = State.SENDING
                // The first window is 0 to min(windowSize, size) - 1, so windowSize 4 with 10
                // chunks gives [0, 3]. With no chunks, endIndex stays 0 and the transfer finishes
                // at once.
                var endIndex = 0
                for (i in 0 until windowSize) {
                    if (i < dataChunks.size) {
                        endIndex = i
                    }
                }
                pendingIndex = endIndex
                scheduleRange(0, endIndex)
                state = State.WAITING_REPLY
            } else {
                NeoLog.info(TAG, "ImageSender onReceive  0x81===>$result")
                resetTransfer()
                // The device's non-zero result code is passed on as the state value.
                onStateChanged(result)
                abort()
            }
            return
        }
        if (type != 0x82) {
            return
        }

        val result = ByteCodec.readUInt8(data, 2)
        val receivedIndex = ByteCodec.readUInt32(data, 3).toInt()
        val debugInfo = "cmdDataList.size=${dataChunks.size}"
        if (result == 0) {
            // Acknowledged: send the next window of chunks
            if (receivedIndex == pendingIndex) {
                state = State.SENDING
                var endIndex = 0
                // The next window covers up to windowSize chunks after receivedIndex, clipped to
                // the last index. With 10 chunks and windowSize 4, acknowledging 3 sends [4, 7]
                // and acknowledging 7 sends [8, 9].
                for (i in 0 until windowSize) {
                    val candidate = receivedIndex + 1 + i
                    if (candidate < dataChunks.size) {
                        endIndex = candidate
                    }
                }
                pendingIndex = endIndex
                failCount = 0
                val startIndex = receivedIndex + 1
                NeoLog.info(TAG, "send item onReceive 0x82 send [$startIndex, $endIndex] $debugInfo reset failCount=0")
                scheduleRange(startIndex, endIndex)
                state = State.WAITING_REPLY
            }
            return
        }
        if (result != 1) {
            return
        }

        // failCount is incremented inside this message string, so the log call also carries that
        // side effect.
        NeoLog.debug(
            TAG,
            "ImageSender onReceive  0x82 failCount:${++failCount} r:$result index:$receivedIndex $debugInfo",
        )
        if (failCount > 50) {
            NeoLog.info(
                TAG,
                "ImageSender onReceive  0x82 abortSend because failCount:$failCount >50 $debugInfo",
            )
            resetTransfer()
            onStateChanged(ChargeUpgradeCallback.STATE.failed)
            abort()
        } else {
            NeoLog.warn(TAG, "send item error resend index:$receivedIndex $debugInfo")
            state = State.SENDING
            // Making the resent chunk the pending index lets its acknowledgement resume with the
            // chunk after it.
            pendingIndex = receivedIndex
            scheduleRange(receivedIndex, receivedIndex)
            state = State.WAITING_REPLY
        }
    }

    var state: State = State.IDLE
        set(value) {
            NeoLog.debug(TAG, "state $field -> $value")
            field = value
        }

    enum class State {
        IDLE,
        START,
        WAITING_START_REPLY,
        SENDING,
        WAITING_REPLY,
        FINISH,
    }

    companion object {
        private const val TAG = "ImageSender"
        private val ZERO_CHECKSUM = byteArrayOf(0, 0, 0, 0)
        private val DEFAULT_CHECKSUM = byteArrayOf(0, 'h'.code.toByte(), 0x10.toByte(), 0)

        fun createWithChecksum(
            file: File,
            checkSum: ByteArray,
            sender: ChargeUpgradeCallback,
            chunkSize: Int,
            windowSize: Int,
        ): ImageSender {
            // The checksum is sent after the last chunk, and DEFAULT_CHECKSUM fills the hash field
            // of the file info frame.
            return ImageSender(file, checkSum, DEFAULT_CHECKSUM, sender, min(500, chunkSize), windowSize)
        }

        fun createDefault(file: File, sender: ChargeUpgradeCallback, chunkSize: Int): ImageSender {
            // Uses no closing checksum, ZERO_CHECKSUM as the hash field, and a window of 1, so
            // each chunk waits for its own acknowledgement.
            return ImageSender(file, byteArrayOf(), ZERO_CHECKSUM, sender, min(500, chunkSize), 1)
        }
    }
}
