/*
 * Extends IOException, so handlers that catch IOException also catch a missing base URL.
 */
package io.mimi.sdk.core.internal.api.dns.fetch

import java.io.IOException

internal class NoApiBaseUrlException : IOException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
