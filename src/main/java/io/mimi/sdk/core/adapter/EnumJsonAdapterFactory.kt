/*
 * Gives Moshi an adapter for any enum type, where unknown JSON names decode to null and null
 * passes through both ways. Any other type returns null, so later factories are tried.
 */
package io.mimi.sdk.core.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class EnumJsonAdapterFactory : JsonAdapter.Factory {
  override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
    Types.getRawType(type)
      .takeIf { it.isEnum }
      ?.let {
        MoshiAdapterHelper.createAdapter(it as Class<out Enum<*>>)
          .withUnknownFallback(null)
          .nullSafe()
      }
}
