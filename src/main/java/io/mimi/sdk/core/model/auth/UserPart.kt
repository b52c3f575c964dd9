/*
 * Wraps the anonymous user id that AuthToken carries as its user.
 */
package io.mimi.sdk.core.model.auth

data class UserPart(internal val anonymousId: String)
