/*
 * Assembles the Koin module for offline content and attempt uploads. The scheduler definition
 * supplied by the platform is registered according to its kind. The API, repository and upload
 * interactor are declared as factories whose dependencies Koin looks up by type on each request.
 */
package com.m360.mobile.offline.di

import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.interactor.UploadAttemptsInteractor
import com.m360.mobile.offline.data.CachedOfflineContentRepository
import com.m360.mobile.offline.data.api.OfflineApi
import com.m360.mobile.offline.sync.service.SyncOfflineAttemptsJobServiceScheduler
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.Single
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Builds the Koin module for offline content and attempts; the platform chooses how its job
 * scheduler is defined.
 */
fun offlineCommonModule(
    syncJobServiceScheduler: DependencyDefinition<SyncOfflineAttemptsJobServiceScheduler>,
) = module {
    // A Single keeps one scheduler, created at startup when createdAtStart is set, while a Factory
    // builds a new one per request; the qualifier is carried over in both cases.
    when (syncJobServiceScheduler) {
        is Factory -> factory(
            qualifier = syncJobServiceScheduler.qualifier,
            definition = syncJobServiceScheduler.definition
        )
        is Single -> single(
            qualifier = syncJobServiceScheduler.qualifier,
            createdAtStart = syncJobServiceScheduler.createdAtStart,
            definition = syncJobServiceScheduler.definition
        )
    }

    factory { OfflineApi(client = get()) }
    // bind lets the cached repository be injected as OfflineContentRepository.
    factory { CachedOfflineContentRepository(localSource = get()) } bind OfflineContentRepository::class
    factory {
        UploadAttemptsInteractor(
            accountRepository = get(),
            attemptRepository = get(),
            cachedScormAttemptRepository = get(),
            mediaRepository = get(),
            offlineApi = get(),
            pathDao = get(),
            analytics = get(),
        )
    }
}
