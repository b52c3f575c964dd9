package io.mimi.sdk.core.internal.processing.recommendation.detection

/**
 * Either holds a value or holds nothing.
 */
internal sealed class Option<out T> {
  data class Some<T>(val value: T) : Option<T>()
  /**
   * One shared instance serves every T because Option is covariant.
   */
  object None : Option<Nothing>() {
    override fun toString(): String = "None"
  }
}
