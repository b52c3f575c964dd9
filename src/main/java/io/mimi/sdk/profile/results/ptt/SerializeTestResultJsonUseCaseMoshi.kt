package io.mimi.sdk.profile.results.ptt

import com.squareup.moshi.JsonAdapter

import io.mimi.sdk.core.getMoshi
import io.mimi.sdk.core.model.tests.MimiTestResult

/**
 * T is contravariant, so a serializer for a wider result type can stand in where a narrower one is
 * expected.
 */
class SerializeTestResultJsonUseCaseMoshi<in T : MimiTestResult> (
    private val adapter: JsonAdapter<T>
) : SerializeTestResultJsonUseCase<T> {

    override fun invoke(testResult: T): String = adapter.toJson(testResult)

    companion object {
        inline fun <reified T : MimiTestResult> instance() = getMoshi().let { moshi ->
            // T is reified so the adapter can be looked up for its runtime class
            SerializeTestResultJsonUseCaseMoshi<T>(moshi.adapter(T::class.java))
        }
    }
}
