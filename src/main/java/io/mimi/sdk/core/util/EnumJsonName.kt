/*
 * Reads the Moshi @Json name on the enum constant's field by reflection and falls back to the
 * constant's own name.
 */
package io.mimi.sdk.core.util

import com.squareup.moshi.Json
import io.mimi.sdk.core.internal.MsdkInternalApi

@MsdkInternalApi
val Enum<*>.jsonName: String
    get() = declaringJavaClass.getDeclaredField(name)
        .getAnnotation(Json::class.java)
        ?.name ?: name
