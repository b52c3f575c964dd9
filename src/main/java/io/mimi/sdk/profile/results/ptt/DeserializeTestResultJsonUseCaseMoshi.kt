/*
 * Parses a test-result JSON string into a typed MimiTestResult, using a Moshi adapter that is
 * chosen once from the result type.
 */
package io.mimi.sdk.profile.results.ptt

import com.squareup.moshi.JsonAdapter
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.moshi

internal class DeserializeTestResultJsonUseCaseMoshi<T : MimiTestResult> constructor(
        private val adapter: JsonAdapter<T>,
) : DeserializeTestResultJsonUseCase<T> {

  companion object {
    inline fun <reified T : MimiTestResult> instance(): DeserializeTestResultJsonUseCaseMoshi<T> {
      // T is reified, so its runtime class can look up the adapter from the shared moshi instance.
      val adapter = moshi.adapter(T::class.java)
      return DeserializeTestResultJsonUseCaseMoshi(adapter)
    }
  }

  override operator fun invoke(testResultJson: String): T? {
    return adapter.fromJson(testResultJson)
  }

}
