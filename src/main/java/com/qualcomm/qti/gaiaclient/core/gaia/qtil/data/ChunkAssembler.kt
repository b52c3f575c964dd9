package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data

import app.location.ByteUtils

/**
 * Utility class to support the creation of a byte array from several chunks.
 *
 * The `build` method generates and returns a byte array from the accumulated chunks of data.
 *
 * @param D Type of the output data.
 * @property factory Function that takes a byte array (the accumulated chunks of data) and returns an object of type [D].
 */
open class ChunkAssembler<D>(private val factory: (ByteArray) -> D) {

    /** Total length of the accumulated chunks of data. */
    private var totalLength = 0

    /** List of chunks of bytes accumulated so far. */
    private val chunks: MutableList<ByteArray> = ArrayList()

    /**
     * Appends a chunk of data.
     *
     * @param data New chunk of data to append.
     */
    fun append(data: ByteArray) {
        chunks.add(data)
        totalLength += data.size
    }

    /**
     * Creates an object of type [D] from the accumulated chunks of data.
     *
     * @return The constructed object of type [D].
     */
    fun build(): D {
        // Sized from the running total. For example, chunks of 2 and 3 bytes give a 5-byte array,
        // with the second chunk at offset 2.
        val data = ByteArray(totalLength)
        var offset = 0

        for (chunk: ByteArray in chunks) {
            ByteUtils.copyArray(chunk, data, offset)
            offset += chunk.size
        }

        // Chunks are never cleared, so a later build still includes every chunk appended before.
        return factory.invoke(data)
    }

}
