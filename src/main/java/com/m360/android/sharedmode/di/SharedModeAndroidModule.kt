/*
 * Registers the Koin bindings for shared-mode background work: both job schedulers as singletons,
 * a new cleaning interactor on each request, and the download center under its Android type.
 */
package com.m360.android.sharedmode.di

import com.m360.android.offline.download.AndroidDownloadCenter
import com.m360.android.sharedmode.core.interactor.CleanOfflineContentInteractor
import com.m360.android.sharedmode.service.CleanStorageJobService
import com.m360.android.sharedmode.service.SyncSharedModeContentJobService
import com.m360.mobile.sharedmode.util.DownloadCenter
import org.koin.dsl.module

fun sharedModeAndroidModule() = module {
    single { SyncSharedModeContentJobService.Scheduler(get()) }
    single { CleanStorageJobService.Scheduler(get()) }

    factory { CleanOfflineContentInteractor(get(), get(), get(), get()) }

    // Resolving this works only when the DownloadCenter binding is an AndroidDownloadCenter;
    // otherwise the cast throws ClassCastException.
    single { get<DownloadCenter>() as AndroidDownloadCenter }
}
