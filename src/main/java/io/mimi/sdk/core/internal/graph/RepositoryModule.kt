/*
 * Holds the repositories used across the SDK internals, each created lazily and at most once on
 * first read, then logged with its hash code as a tag. The store-backed repositories take their
 * stores from the DataModule passed in. That DataModule is kept only through the lazy lambdas, not
 * as a property.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.internal.group.GroupRepositoryImpl
import io.mimi.sdk.core.internal.personalization.PersonalizationRepository
import io.mimi.sdk.core.internal.personalization.PersonalizationRepositoryImpl
import io.mimi.sdk.core.internal.personalization.updownpreset.UpDownPresetRepository
import io.mimi.sdk.core.internal.personalization.updownpreset.UpDownPresetRepositoryImpl
import io.mimi.sdk.core.internal.personalization.updownpreset.persistence.UpDownPresetPersistentDtoMapper
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.tests.TestsRepositoryImpl
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.internal.user.UserRepositoryImpl
import io.mimi.sdk.core.util.MimiLog

internal class RepositoryModule(
    dataModule: DataModule,
) {

    private val log = MimiLog.log

    /**
     * Also read by ProcessingModule's engine factory, so building the processing repository
     * creates this one as well.
     */
    val userRepository: UserRepository by lazy {
        UserRepositoryImpl(
            authStore = dataModule.authStore
        ).also { log.d("Instance created: ${UserRepositoryImpl::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    /**
     * Takes no stores here, unlike the user and group repositories.
     */
    val testsRepository: TestsRepository by lazy {
        TestsRepositoryImpl().also { log.d("Instance created: ${TestsRepositoryImpl::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    /**
     * Like the user and tests repositories, it feeds the recommendation engine factory.
     */
    val groupRepository: GroupRepository by lazy {
        GroupRepositoryImpl(
            groupStore = dataModule.groupStore
        ).also { log.d("Instance created: ${GroupRepositoryImpl::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    /**
     * Built with no arguments and not used by ProcessingModule.
     */
    val personalizationRepository: PersonalizationRepository by lazy {
        PersonalizationRepositoryImpl().also { log.d("Instance created: ${PersonalizationRepositoryImpl::class.java.simpleName} (tag=${it.hashCode()})") }
    }

    /**
     * Gets a new persistence mapper alongside the store from DataModule, so the mapper belongs to
     * this single repository instance.
     */
    val updownPresetRepository: UpDownPresetRepository by lazy {
        UpDownPresetRepositoryImpl(
            dataModule.upDownPresetStore,
            UpDownPresetPersistentDtoMapper()
        ).also {
            log.d(
                "Instance created: ${UpDownPresetRepositoryImpl::class.java.simpleName} (tag=${it.hashCode()})"
            )
        }
    }

}
