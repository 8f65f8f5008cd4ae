/*
 * Supplies ProgramDownloader instances to dependency injection from fifteen stored providers, one
 * for each constructor argument. get() resolves every provider and passes the values through
 * newInstance to the ProgramDownloader constructor in the same order. Nothing is resolved until
 * get() runs. Two of the inputs are a CourseDownloader and an ElementDownloader, so one get() call
 * also obtains those downloaders from their providers, along with repositories for programs,
 * attempts, offline content and shared mode, and helpers that delete offline courses and elements.
 */
package com.m360.android.offline.download.downloaders;

import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.offline.download.notification.DownloadManager;
import com.m360.android.offline.download.notification.GlobalDownloadNotificationHandler;
import com.m360.android.offline.download.utils.DiskSpaceWatcher;
import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineCourse;
import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineElement;
import com.m360.mobile.account.core.boundary.AccountRepository;
import com.m360.mobile.attempt.core.boundary.AttemptRepository;
import com.m360.mobile.media.core.boundary.MediaContentRepository;
import com.m360.mobile.offline.core.boundary.OfflineContentRepository;
import com.m360.mobile.richtext.RichTextParser;
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository;
import com.m360.mobile.util.network.UrlConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dependency order here differs from the course factory: richTextParser comes second and
 * diskSpaceWatcher comes last, and the program constructor expects exactly this order.
 */
public final class ProgramDownloader_Factory implements Factory<ProgramDownloader> {
    /**
     * These fields hold providers, not values, so each dependency is fetched on every get() and
     * shared only if its binding makes it so.
     */
    private final Provider<UrlConfigProvider> urlConfigProviderProvider;

    private final Provider<RichTextParser> richTextParserProvider;

    private final Provider<ProgramRepository> programRepositoryProvider;

    private final Provider<AttemptRepository> attemptRepositoryProvider;

    private final Provider<OfflineContentRepository> offlineContentRepositoryProvider;

    private final Provider<SharedModeRepository> sharedModeRepositoryProvider;

    private final Provider<MediaContentRepository> mediaContentRepositoryProvider;

    /**
     * The CourseDownloader and ElementDownloader providers are resolved on each get(), so building
     * a ProgramDownloader also builds or fetches both downloaders.
     */
    private final Provider<CourseDownloader> courseDownloaderProvider;

    private final Provider<ElementDownloader> elementDownloaderProvider;

    /**
     * This DownloadManager is the notification-package type imported above.
     */
    private final Provider<DownloadManager> downloadManagerProvider;

    private final Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider;

    private final Provider<AccountRepository> accountRepositoryProvider;

    /**
     * Separate providers for course deletion and element deletion give the downloader one helper
     * of each kind.
     */
    private final Provider<DeleteOfflineCourse> deleteOfflineCourseProvider;

    private final Provider<DeleteOfflineElement> deleteOfflineElementProvider;

    private final Provider<DiskSpaceWatcher> diskSpaceWatcherProvider;

    /**
     * The fifteen parameters keep the same order as in create, get() and newInstance; a new
     * dependency needs a field and the same slot in all four.
     */
    public ProgramDownloader_Factory(Provider<UrlConfigProvider> urlConfigProviderProvider,
            Provider<RichTextParser> richTextParserProvider,
            Provider<ProgramRepository> programRepositoryProvider,
            Provider<AttemptRepository> attemptRepositoryProvider,
            Provider<OfflineContentRepository> offlineContentRepositoryProvider,
            Provider<SharedModeRepository> sharedModeRepositoryProvider,
            Provider<MediaContentRepository> mediaContentRepositoryProvider,
            Provider<CourseDownloader> courseDownloaderProvider,
            Provider<ElementDownloader> elementDownloaderProvider,
            Provider<DownloadManager> downloadManagerProvider,
            Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
            Provider<AccountRepository> accountRepositoryProvider,
            Provider<DeleteOfflineCourse> deleteOfflineCourseProvider,
            Provider<DeleteOfflineElement> deleteOfflineElementProvider,
            Provider<DiskSpaceWatcher> diskSpaceWatcherProvider) {
        this.urlConfigProviderProvider = urlConfigProviderProvider;
        this.richTextParserProvider = richTextParserProvider;
        this.programRepositoryProvider = programRepositoryProvider;
        this.attemptRepositoryProvider = attemptRepositoryProvider;
        this.offlineContentRepositoryProvider = offlineContentRepositoryProvider;
        this.sharedModeRepositoryProvider = sharedModeRepositoryProvider;
        this.mediaContentRepositoryProvider = mediaContentRepositoryProvider;
        this.courseDownloaderProvider = courseDownloaderProvider;
        this.elementDownloaderProvider = elementDownloaderProvider;
        this.downloadManagerProvider = downloadManagerProvider;
        this.notificationHandlerProvider = notificationHandlerProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.deleteOfflineCourseProvider = deleteOfflineCourseProvider;
        this.deleteOfflineElementProvider = deleteOfflineElementProvider;
        this.diskSpaceWatcherProvider = diskSpaceWatcherProvider;
    }

    /**
     * Asks each provider in argument order, left to right, then delegates; if any provider throws,
     * no ProgramDownloader is built.
     */
    @Override
    public ProgramDownloader get() {
        return newInstance(urlConfigProviderProvider.get(), richTextParserProvider.get(), programRepositoryProvider.get(), attemptRepositoryProvider.get(), offlineContentRepositoryProvider.get(), sharedModeRepositoryProvider.get(), mediaContentRepositoryProvider.get(), courseDownloaderProvider.get(), elementDownloaderProvider.get(), downloadManagerProvider.get(), notificationHandlerProvider.get(), accountRepositoryProvider.get(), deleteOfflineCourseProvider.get(), deleteOfflineElementProvider.get(), diskSpaceWatcherProvider.get());
    }

    /**
     * Static counterpart of the constructor, adding no checks or caching.
     */
    public static ProgramDownloader_Factory create(Provider<UrlConfigProvider> urlConfigProviderProvider,
            Provider<RichTextParser> richTextParserProvider,
            Provider<ProgramRepository> programRepositoryProvider,
            Provider<AttemptRepository> attemptRepositoryProvider,
            Provider<OfflineContentRepository> offlineContentRepositoryProvider,
            Provider<SharedModeRepository> sharedModeRepositoryProvider,
            Provider<MediaContentRepository> mediaContentRepositoryProvider,
            Provider<CourseDownloader> courseDownloaderProvider,
            Provider<ElementDownloader> elementDownloaderProvider,
            Provider<DownloadManager> downloadManagerProvider,
            Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
            Provider<AccountRepository> accountRepositoryProvider,
            Provider<DeleteOfflineCourse> deleteOfflineCourseProvider,
            Provider<DeleteOfflineElement> deleteOfflineElementProvider,
            Provider<DiskSpaceWatcher> diskSpaceWatcherProvider) {

        return new ProgramDownloader_Factory(urlConfigProviderProvider, richTextParserProvider, programRepositoryProvider, attemptRepositoryProvider, offlineContentRepositoryProvider, sharedModeRepositoryProvider, mediaContentRepositoryProvider, courseDownloaderProvider, elementDownloaderProvider, downloadManagerProvider, notificationHandlerProvider, accountRepositoryProvider, deleteOfflineCourseProvider, deleteOfflineElementProvider, diskSpaceWatcherProvider);
    }

    /**
     * Builds from ready values without providers; get() routes through here, so both paths use one
     * constructor call.
     */
    public static ProgramDownloader newInstance(UrlConfigProvider urlConfigProvider, RichTextParser richTextParser, ProgramRepository programRepository, AttemptRepository attemptRepository, OfflineContentRepository offlineContentRepository, SharedModeRepository sharedModeRepository, MediaContentRepository mediaContentRepository, CourseDownloader courseDownloader, ElementDownloader elementDownloader, DownloadManager downloadManager, GlobalDownloadNotificationHandler notificationHandler, AccountRepository accountRepository, DeleteOfflineCourse deleteOfflineCourse, DeleteOfflineElement deleteOfflineElement, DiskSpaceWatcher diskSpaceWatcher) {

        // The arguments must line up with ProgramDownloader's constructor in both order and type.
        return new ProgramDownloader(urlConfigProvider, richTextParser, programRepository, attemptRepository, offlineContentRepository, sharedModeRepository, mediaContentRepository, courseDownloader, elementDownloader, downloadManager, notificationHandler, accountRepository, deleteOfflineCourse, deleteOfflineElement, diskSpaceWatcher);
    }
}
