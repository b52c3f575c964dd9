/*
 * Immutable user model whose id is derived from the anonymous id rather than stored.
 */
package io.mimi.sdk.core.model

import io.mimi.sdk.core.internal.MsdkInternalApi

/**
 * Domain model for a user.
 */
data class MimiUser @MsdkInternalApi constructor(
    val email: String?,
    val verified: Boolean?,
    val yearOfBirth: Int?,
    val sex: String?,
    val nickname: String?,
    val country: String?,
    val anonymous: Boolean,
    val anonymousId: String = "",
) {
    /**
     * Computed once at construction; because it is declared in the body, it is not part of equals,
     * hashCode or copy.
     */
    val id = anonymousId.anonymousIdToMimiUserId()

    /**
     * True only when verified is explicitly false; a null verified yields false.
     */
    fun hasPendingVerification(): Boolean = verified != null && verified != true
}
