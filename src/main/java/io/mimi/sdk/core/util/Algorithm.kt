package io.mimi.sdk.core.util

/**
 * Digest algorithms by their MessageDigest names.
 */
enum class Algorithm(val algorithmName: String) {
    MD5("MD5"),
    SHA1("SHA-1"),
    SHA256("SHA-256"),
}
