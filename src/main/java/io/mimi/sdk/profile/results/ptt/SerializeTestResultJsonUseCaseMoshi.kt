package io.mimi.sdk.profile.results.ptt

import com.squareup.moshi.JsonAdapter

import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.model.tests.MimiTestResult

class SerializeTestResultJsonUseCaseMoshi<T : MimiTestResult> (
    private val adapter: JsonAdapter<T>
) : SerializeTestResultJsonUseCase<T> {

    override fun invoke(testResult: T): String = adapter.toJson(testResult)

    companion object {
        inline fun <reified T : MimiTestResult> instance() = moshi.let { moshi ->
            // T is reified so the adapter can be looked up for its runtime class
            SerializeTestResultJsonUseCaseMoshi<T>(moshi.adapter(T::class.java))
        }
    }
}
