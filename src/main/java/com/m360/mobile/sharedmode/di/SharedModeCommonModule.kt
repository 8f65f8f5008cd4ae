/*
 * Builds a Koin module for shared mode. It first registers three definitions that the caller
 * supplies, then registers the API, the repository and the interactors as factories. Each `get()`
 * runs only when an instance is created, so a missing definition shows up at injection time, not
 * when the module is built. Settings, the client and the platform, account, user, group, course,
 * media, offline and analytics repositories are not declared here, so other loaded modules must
 * provide them.
 */
package com.m360.mobile.sharedmode.di

import com.m360.mobile.sharedmode.core.boundary.CleanStorageJobServiceScheduler
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.sharedmode.core.boundary.SyncSharedModeContentJobServiceScheduler
import com.m360.mobile.sharedmode.core.interactor.GetIsCourseDownloadedHelper
import com.m360.mobile.sharedmode.core.interactor.GetSharedModeStatusInteractor
import com.m360.mobile.sharedmode.core.interactor.SetSharedModeEnabledInteractor
import com.m360.mobile.sharedmode.core.interactor.SyncSharedModeContentInteractor
import com.m360.mobile.sharedmode.data.CachedSharedModeRepository
import com.m360.mobile.sharedmode.data.api.SharedModeApi
import com.m360.mobile.sharedmode.util.DownloadCenter
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.Single
import org.koin.dsl.bind
import org.koin.dsl.module

fun sharedModeCommonModule(
    downloadCenter: DependencyDefinition<DownloadCenter>,
    syncSharedModeContentJobServiceScheduler: DependencyDefinition<SyncSharedModeContentJobServiceScheduler>,
    cleanStorageJobServiceSchedulerScheduler: DependencyDefinition<CleanStorageJobServiceScheduler>,
) = module {
    // Platform-provided dependencies are registered as factory or single depending on their definition kind
    when (downloadCenter) {
        is Factory -> factory(
            qualifier = downloadCenter.qualifier,
            definition = downloadCenter.definition
        )
        is Single -> single(
            qualifier = downloadCenter.qualifier,
            createdAtStart = downloadCenter.createdAtStart,
            definition = downloadCenter.definition
        )
    }

    // A Single keeps the caller's `createdAtStart` flag, so this scheduler can be built as soon as
    // Koin starts; a Factory has no such flag and builds a new instance on each request.
    when (syncSharedModeContentJobServiceScheduler) {
        is Factory -> factory(
            qualifier = syncSharedModeContentJobServiceScheduler.qualifier,
            definition = syncSharedModeContentJobServiceScheduler.definition
        )
        is Single -> single(
            qualifier = syncSharedModeContentJobServiceScheduler.qualifier,
            createdAtStart = syncSharedModeContentJobServiceScheduler.createdAtStart,
            definition = syncSharedModeContentJobServiceScheduler.definition
        )
    }

    // A qualifier set on the supplied definition is passed through, but the unqualified `get()`
    // calls below would then not resolve it.
    when (cleanStorageJobServiceSchedulerScheduler) {
        is Factory -> factory(
            qualifier = cleanStorageJobServiceSchedulerScheduler.qualifier,
            definition = cleanStorageJobServiceSchedulerScheduler.definition
        )
        is Single -> single(
            qualifier = cleanStorageJobServiceSchedulerScheduler.qualifier,
            createdAtStart = cleanStorageJobServiceSchedulerScheduler.createdAtStart,
            definition = cleanStorageJobServiceSchedulerScheduler.definition
        )
    }

    factory { SharedModeApi(client = get()) }
    // The `bind` makes `SharedModeRepository` lookups return this implementation, which every
    // interactor below depends on. Because it is a factory, each injection gets a separate
    // instance.
    factory {
        CachedSharedModeRepository(
            settings = get(),
            networkSource = get(),
            localSource = get()
        )
    } bind SharedModeRepository::class
    factory {
        GetSharedModeStatusInteractor(
            platformRepository = get(),
            sharedModeRepository = get()
        )
    }
    // Enabling shared mode needs a scheduler, which is resolved from one of the caller-supplied
    // definitions above.
    factory {
        SetSharedModeEnabledInteractor(
            sharedModeRepository = get(),
            syncSharedModeScheduler = get(),
            settings = get()
        )
    }
    // When the caller supplies `downloadCenter` as a Single, every sync interactor shares one
    // download center; as a Factory, each interactor gets its own.
    factory {
        SyncSharedModeContentInteractor(
            accountRepository = get(),
            userRepository = get(),
            groupRepository = get(),
            courseRepository = get(),
            sharedModeRepository = get(),
            mediaContentRepository = get(),
            downloadCenter = get(),
            analytics = get(),
        )
    }
    // Helper that combines account, offline content and shared mode data to decide whether a
    // course is downloaded.
    factory {
        GetIsCourseDownloadedHelper(
            accountRepository = get(),
            offlineContentRepository = get(),
            sharedModeRepository = get()
        )
    }
}
