/*
 * Derives a user id by SHA-256 hashing a string and keeping the first 32 hex characters.
 */
@file:JvmName("MimiUserKt")

package io.mimi.sdk.core.model

import io.mimi.sdk.core.util.Algorithm
import io.mimi.sdk.core.util.toHashHexString

private const val USER_ID_HEX_CHARS_LENGTH = 32

internal fun String.anonymousIdToMimiUserId(): String =
    toHashHexString(Algorithm.SHA256).substring(0, USER_ID_HEX_CHARS_LENGTH)
