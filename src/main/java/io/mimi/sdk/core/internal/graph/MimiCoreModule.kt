/*
 * Supplies the clear-core-data use case, built lazily from the data module's auth store and the
 * API config module's base-URL repository.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.internal.usecase.ClearCoreDataUseCase
import io.mimi.sdk.core.internal.usecase.ClearCoreDataUseCaseImpl
import io.mimi.sdk.core.internal.graph.lazyLogged

internal class MimiCoreModule(dataModule: DataModule, apiConfigModule: ApiConfigModule) {
    val clearCoreDataUseCase: ClearCoreDataUseCase by lazyLogged { ClearCoreDataUseCaseImpl(dataModule.authStore, apiConfigModule.apiBaseUrlRepository) }
}
