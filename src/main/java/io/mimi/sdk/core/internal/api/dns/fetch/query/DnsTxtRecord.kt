/*
 * Holds the text of one DNS TXT record answer as a single string.
 */
package io.mimi.sdk.core.internal.api.dns.fetch.query

internal data class DnsTxtRecord(val value: String)
