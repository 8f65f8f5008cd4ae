/*
 * Wires the offline feature into Dagger. The download manager comes from a shared factory
 * instance, the download center and the service launcher are bound to their implementations, and
 * the three offline job services get generated Android injectors, so their fields are filled when
 * the system creates them.
 */
package com.m360.android.offline.di

import com.m360.android.core.debug.core.boundary.DebugRepository
import com.m360.android.core.offline.core.boundary.OfflineServiceLauncher
import com.m360.android.offline.download.DownloadCenter
import com.m360.android.offline.download.DownloadCenterImpl
import com.m360.android.offline.download.GlobalDownloadNotificationHandler
import com.m360.android.offline.download.downloadManager.DownloadManager
import com.m360.android.offline.download.downloadManager.DownloadManagerImpl
import com.m360.android.util.OfflineServiceManager as OfflineServiceLauncherImpl
import com.m360.android.offline.sync.service.clean.CleanStorageJobService
import com.m360.android.offline.sync.service.download.SyncSharedModeContentJobService
import com.m360.android.offline.sync.service.upload.SyncOfflineAttemptsJobService
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Singleton

@Module
abstract class OfflineModule {

    @Module
    companion object {
        /**
         * Delegates to DownloadManagerImpl.getInstance rather than a constructor, so each
         * injection site receives whatever instance that factory returns; no scope annotation is
         * applied here.
         */
        @Provides
        @JvmStatic
        fun provideDownloadManager(
            notificationHandler: GlobalDownloadNotificationHandler,
            debugRepository: DebugRepository
        ): DownloadManager =
            DownloadManagerImpl.getInstance(notificationHandler, debugRepository)
    }

    @ContributesAndroidInjector
    abstract fun syncOfflineAttemptsService(): SyncOfflineAttemptsJobService

    @ContributesAndroidInjector
    abstract fun syncOfflineContentJobService(): SyncSharedModeContentJobService

    @ContributesAndroidInjector
    abstract fun cleanStorageService(): CleanStorageJobService

    @Binds
    @Singleton
    abstract fun bindDownloadCenter(downloadCenter: DownloadCenterImpl): DownloadCenter

    @Binds
    abstract fun bindOfflineServiceLauncher(offlineServiceLauncher: OfflineServiceLauncherImpl): OfflineServiceLauncher
}
