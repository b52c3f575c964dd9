/*
 * Moves a request URL onto a base URL. Scheme, host and port come from the base, and the path
 * becomes the base path followed by the original path. Query and fragment stay as they were.
 */
package io.mimi.sdk.core.api.interceptor

import okhttp3.HttpUrl

internal class BaseUrlRewriter {
    fun rewrite(original: HttpUrl, baseUrl: HttpUrl): HttpUrl {
        // Empty segments are dropped everywhere in the base path. For example, base "/api/" has
        // segments ["api", ""] and original "/v1/x" has ["v1", "x"], which gives ["api", "v1",
        // "x"].
        val pathSegments = removeTrailingSlash(baseUrl.encodedPathSegments) + original.encodedPathSegments

        return original.newBuilder()
            .apply { removeAllPathSegments(original, this) }
            .scheme(baseUrl.scheme)
            .host(baseUrl.host)
            .port(baseUrl.port)
            .addEncodedPathSegments(combinePathSegmentsAsString(pathSegments))
            .build()
    }

    private fun combinePathSegmentsAsString(list: List<String>): String {
        return list.joinToString("/")
    }

    private fun removeAllPathSegments(url: HttpUrl, builder: HttpUrl.Builder) {
        for (i in url.encodedPathSegments.indices) {
            // Segment 0 is removed once per original segment, because the remaining segments shift
            // down after each removal.
            builder.removePathSegment(0).build()
        }
    }

    private fun removeTrailingSlash(list: List<String>): List<String> {
        return list.filter { it.isNotEmpty() }
    }
}
