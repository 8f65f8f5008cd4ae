/*
 * Builds a Koin module that registers the offline download, deletion and sync classes so Koin can
 * construct them from their constructors. The caller decides how the notification center is
 * provided, and the module registers it with the qualifier and settings that the caller's
 * definition carries. Most classes are factories, which give a fresh instance on each lookup. Two
 * are singletons, shared by every caller that resolves them.
 */
package com.m360.android.offline.di

import com.m360.android.offline.download.core.CourseDownloadInteractor
import com.m360.android.offline.download.core.DownloadCourseContentInteractor
import com.m360.android.offline.download.core.DownloadPlayerInteractor
import com.m360.android.offline.download.downloaders.CourseDownloader
import com.m360.android.offline.download.downloaders.ElementDownloader
import com.m360.android.offline.download.downloaders.PathDownloader
import com.m360.android.offline.download.downloaders.ProgramDownloader
import com.m360.android.offline.download.downloaders.RusticiCourseContentDownloader
import com.m360.android.offline.download.downloaders.RusticiPlayerDownloader
import com.m360.android.offline.download.downloaders.ScormAttemptTemplateDownloader
import com.m360.android.offline.download.notification.DownloadManager
import com.m360.android.offline.download.notification.GlobalDownloadNotificationHandler
import com.m360.android.offline.download.notification.NotificationCenter
import com.m360.android.offline.download.utils.DiskSpaceWatcher
import com.m360.android.offline.sync.core.interactor.DeleteOfflineCourseInteractor
import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineCourse
import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineElement
import com.m360.android.offline.sync.core.interactor.util.RusticiCourseContentDeleter
import com.m360.android.offline.sync.service.SyncOfflineAttemptsJobService
import com.m360.android.offline.ui.path.PathDownloadPresenter
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.Single
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Each call builds a new Module, and nothing is registered until the caller loads that module into
 * Koin.
 */
@Suppress("LongMethod")
fun offlineAndroidModule(
    notificationCenter: DependencyDefinition<NotificationCenter>,
): Module = module {
    // The notification center is provided by the caller, either as a factory or as a single
    when (notificationCenter) {
        is Factory -> factory<NotificationCenter>(notificationCenter.qualifier, notificationCenter.definition)
        is Single -> single<NotificationCenter>(
            notificationCenter.qualifier,
            notificationCenter.createdAtStart,
            notificationCenter.definition,
        )
    }
    // factoryOf resolves each constructor parameter from the container, so every parameter type
    // these classes need must be defined in a loaded module, or the lookup fails when the class is
    // requested.
    factoryOf(::DownloadCourseContentInteractor)
    factoryOf(::DownloadPlayerInteractor)
    factoryOf(::ScormAttemptTemplateDownloader)

    factoryOf(::DeleteOfflineElement)
    factoryOf(::DeleteOfflineCourse)
    factoryOf(::DiskSpaceWatcher)
    factoryOf(::CourseDownloader)
    factoryOf(::ElementDownloader)
    factoryOf(::PathDownloadPresenter)
    factoryOf(::PathDownloader)
    factoryOf(::ProgramDownloader)
    // Every resolution of these two returns the same instance, so any state they hold is shared by
    // all callers for the life of the container.
    singleOf(::GlobalDownloadNotificationHandler)
    singleOf(::DownloadManager)
    factoryOf(::RusticiPlayerDownloader)
    factoryOf(::RusticiCourseContentDownloader)
    factoryOf(::RusticiCourseContentDeleter)

    factoryOf(::CourseDownloadInteractor)
    factoryOf(::DeleteOfflineCourseInteractor)
    // This gives an instance only when the service is resolved through Koin; instances the Android
    // system creates itself are not built by this definition.
    factoryOf(::SyncOfflineAttemptsJobService)
}
