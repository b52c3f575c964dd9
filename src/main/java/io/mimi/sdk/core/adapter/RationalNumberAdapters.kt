/*
 * Replaces Moshi's handling of Double and Float, both primitive and boxed. Writes round to three
 * decimals and drop trailing zeros, while reads parse numbers normally. Factory hands out one
 * shared null-safe instance per type, and the number adapters do the rounding and formatting in
 * toJson.
 */
package io.mimi.sdk.core.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.mimi.sdk.core.internal.MsdkInternalApi
import java.lang.reflect.Type
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * JsonAdapter factory for serializing rational number types (Double and Float) to JSON.
 * Used to round numbers to 3 decimal places before serializing.
 */
@MsdkInternalApi
object RationalNumberAdapters {
  /**
   * Built once and reused. Because of nullSafe, a null value reads and writes as JSON null and
   * never reaches toJson.
   */
  private val DOUBLE_JSON_ADAPTER_NULLSAFE = DoubleNumberAdapter.nullSafe()
  private val FLOAT_JSON_ADAPTER_NULLSAFE = FloatNumberAdapter.nullSafe()

  class Factory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? = when (type) {
      Double::class.javaPrimitiveType, Double::class.java -> DOUBLE_JSON_ADAPTER_NULLSAFE
      Float::class.javaPrimitiveType, Float::class.java -> FLOAT_JSON_ADAPTER_NULLSAFE
      else -> null
    }
  }

  // Remove any trailing zeros after the decimal point; e.g. 1.2300 -> 1.23
  private fun String.stripTrailingDecimalZeros(): String {
    // With limit 2 there is at most one split. Text without '.' comes back unchanged, and an
    // all-zero fraction drops the point, e.g. "5.000" -> "5".
    val parts = split('.', limit = 2)
    if (parts.size == 1) return this
    val remainder = parts[1].trimEnd('0')
    return if (remainder.isEmpty()) {
      parts[0]
    } else {
      "${parts[0]}.$remainder"
    }
  }

  // Round to 3 decimal places and write the value without trailing zeros
  private abstract class NumberAdapter<N: Number> : JsonAdapter<N>() {
    /**
     * toString gives the short decimal form, so 0.1f becomes "0.1". HALF_DOWN sends ties toward
     * zero, e.g. 1.2345 -> "1.234" and 2.5 -> "2.500" -> "2.5". toPlainString avoids exponent
     * notation. NaN or infinite values make the BigDecimal constructor throw
     * NumberFormatException.
     */
    @Suppress("MagicNumber")
    override fun toJson(writer: JsonWriter, value: N?) =
      BigDecimal(value.toString())
        .setScale(3, RoundingMode.HALF_DOWN)
        .toPlainString()
        .stripTrailingDecimalZeros()
        .let { writer.valueSink().run {
          // The text goes straight to the sink, so it is written as a bare number, not a quoted
          // string. Closing the sink ends the value.
          writeUtf8(it)
          close()
        } }
  }

  private object FloatNumberAdapter: NumberAdapter<Float>() {
    override fun fromJson(reader: JsonReader): Float? {
      // A finite double can overflow Float, e.g. 1e39 becomes Infinity, so strict readers reject
      // the converted value here.
      val value = reader.nextDouble().toFloat()
      if (!reader.isLenient && value.isInfinite()) {
        throw JsonDataException("JSON forbids NaN and infinities: $value at path ${reader.path}")
      }
      return value
    }

    override fun toString() = "RationalNumberAdapter(Float)"
  }

  private object DoubleNumberAdapter: NumberAdapter<Double>() {
    /**
     * NaN and infinity checks are left to the reader's own nextDouble.
     */
    override fun fromJson(reader: JsonReader): Double? = reader.nextDouble()

    override fun toString() = "RationalNumberAdapter(Double)"
  }
}
