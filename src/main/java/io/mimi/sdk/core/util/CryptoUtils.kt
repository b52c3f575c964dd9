/*
 * Hashes a string's UTF-8 bytes with the MessageDigest named by the Algorithm and renders the
 * digest as lowercase hex.
 */
package io.mimi.sdk.core.util

import java.security.MessageDigest

private fun hash(data: String, algorithm: Algorithm): ByteArray {
    val dataHash = algorithm.algorithmName
    val hash = MessageDigest.getInstance(dataHash)
    return hash.digest(data.toByteArray())
}

/**
 * Writes two hex digits per byte, so byte 10 gives "0a" and byte -1 gives "ff".
 */
fun ByteArray.toHexString(): String = joinToString(separator = "") {
    "%02x".format(it)
}

fun String.toHashHexString(algorithm: Algorithm): String =
    hash(this, algorithm).toHexString()
