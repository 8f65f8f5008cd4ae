package com.m360.android.offline.download.downloaders;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.attempt.core.boundary.AttemptRepository;
import com.m360.android.core.network.api.Api;
import com.m360.android.core.offline.core.boundary.OfflineRepository;
import com.m360.android.core.offline.core.boundary.SharedModeRepository;
import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.core.utils.image.ImageManagerFactory;
import com.m360.android.offline.download.FileManager;
import com.m360.android.offline.download.GlobalDownloadNotificationHandler;
import com.m360.android.offline.download.downloadManager.DownloadManager;
import com.m360.android.offline.download.utils.DiskSpaceWatcher;
import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineCourse;
import com.m360.android.richtext.RichTextParser;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ProgramDownloader. Providers are read on each get(), so CourseDownloader and
 * ElementDownloader are shared only if their bindings are scoped.
 */
public final class ProgramDownloader_Factory implements Factory<ProgramDownloader> {
    private final Provider<Api> apiProvider;

    private final Provider<ImageManagerFactory> imageManagerFactoryProvider;

    private final Provider<RichTextParser> richTextParserProvider;

    private final Provider<ProgramRepository> programRepositoryProvider;

    private final Provider<AttemptRepository> attemptRepositoryProvider;

    private final Provider<OfflineRepository> offlineRepositoryProvider;

    private final Provider<SharedModeRepository> sharedModeRepositoryProvider;

    private final Provider<CourseDownloader> courseDownloaderProvider;

    private final Provider<ElementDownloader> elementDownloaderProvider;

    private final Provider<DownloadManager> downloadManagerProvider;

    private final Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider;

    private final Provider<AccountRepository> accountRepositoryProvider;

    private final Provider<FileManager> fileManagerProvider;

    private final Provider<DeleteOfflineCourse> deleteOfflineCourseProvider;

    private final Provider<DiskSpaceWatcher> diskSpaceWatcherProvider;

    public ProgramDownloader_Factory(Provider<Api> apiProvider,
            Provider<ImageManagerFactory> imageManagerFactoryProvider,
            Provider<RichTextParser> richTextParserProvider,
            Provider<ProgramRepository> programRepositoryProvider,
            Provider<AttemptRepository> attemptRepositoryProvider,
            Provider<OfflineRepository> offlineRepositoryProvider,
            Provider<SharedModeRepository> sharedModeRepositoryProvider,
            Provider<CourseDownloader> courseDownloaderProvider,
            Provider<ElementDownloader> elementDownloaderProvider,
            Provider<DownloadManager> downloadManagerProvider,
            Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
            Provider<AccountRepository> accountRepositoryProvider,
            Provider<FileManager> fileManagerProvider,
            Provider<DeleteOfflineCourse> deleteOfflineCourseProvider,
            Provider<DiskSpaceWatcher> diskSpaceWatcherProvider) {
        this.apiProvider = apiProvider;
        this.imageManagerFactoryProvider = imageManagerFactoryProvider;
        this.richTextParserProvider = richTextParserProvider;
        this.programRepositoryProvider = programRepositoryProvider;
        this.attemptRepositoryProvider = attemptRepositoryProvider;
        this.offlineRepositoryProvider = offlineRepositoryProvider;
        this.sharedModeRepositoryProvider = sharedModeRepositoryProvider;
        this.courseDownloaderProvider = courseDownloaderProvider;
        this.elementDownloaderProvider = elementDownloaderProvider;
        this.downloadManagerProvider = downloadManagerProvider;
        this.notificationHandlerProvider = notificationHandlerProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.fileManagerProvider = fileManagerProvider;
        this.deleteOfflineCourseProvider = deleteOfflineCourseProvider;
        this.diskSpaceWatcherProvider = diskSpaceWatcherProvider;
    }

    @Override
    public ProgramDownloader get() {
        // Fifteen arguments in the ProgramDownloader constructor order. Calling
        // courseDownloaderProvider.get() may build its own ElementDownloader apart from the one
        // passed here.
        return newInstance(apiProvider.get(), imageManagerFactoryProvider.get(), richTextParserProvider.get(), programRepositoryProvider.get(), attemptRepositoryProvider.get(), offlineRepositoryProvider.get(), sharedModeRepositoryProvider.get(), courseDownloaderProvider.get(), elementDownloaderProvider.get(), downloadManagerProvider.get(), notificationHandlerProvider.get(), accountRepositoryProvider.get(), fileManagerProvider.get(), deleteOfflineCourseProvider.get(), diskSpaceWatcherProvider.get());
    }

    /**
     * Stores the providers only; none is called until get().
     */
    public static ProgramDownloader_Factory create(Provider<Api> apiProvider,
            Provider<ImageManagerFactory> imageManagerFactoryProvider,
            Provider<RichTextParser> richTextParserProvider,
            Provider<ProgramRepository> programRepositoryProvider,
            Provider<AttemptRepository> attemptRepositoryProvider,
            Provider<OfflineRepository> offlineRepositoryProvider,
            Provider<SharedModeRepository> sharedModeRepositoryProvider,
            Provider<CourseDownloader> courseDownloaderProvider,
            Provider<ElementDownloader> elementDownloaderProvider,
            Provider<DownloadManager> downloadManagerProvider,
            Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
            Provider<AccountRepository> accountRepositoryProvider,
            Provider<FileManager> fileManagerProvider,
            Provider<DeleteOfflineCourse> deleteOfflineCourseProvider,
            Provider<DiskSpaceWatcher> diskSpaceWatcherProvider) {

        return new ProgramDownloader_Factory(apiProvider, imageManagerFactoryProvider, richTextParserProvider, programRepositoryProvider, attemptRepositoryProvider, offlineRepositoryProvider, sharedModeRepositoryProvider, courseDownloaderProvider, elementDownloaderProvider, downloadManagerProvider, notificationHandlerProvider, accountRepositoryProvider, fileManagerProvider, deleteOfflineCourseProvider, diskSpaceWatcherProvider);
    }

    /**
     * Builds a ProgramDownloader from already resolved dependencies, without provider lookup.
     */
    public static ProgramDownloader newInstance(Api api, ImageManagerFactory imageManagerFactory,
            RichTextParser richTextParser, ProgramRepository programRepository,
            AttemptRepository attemptRepository, OfflineRepository offlineRepository,
            SharedModeRepository sharedModeRepository, CourseDownloader courseDownloader,
            ElementDownloader elementDownloader, DownloadManager downloadManager,
            GlobalDownloadNotificationHandler notificationHandler,
            AccountRepository accountRepository, FileManager fileManager,
            DeleteOfflineCourse deleteOfflineCourse, DiskSpaceWatcher diskSpaceWatcher) {

        return new ProgramDownloader(api, imageManagerFactory, richTextParser, programRepository, attemptRepository, offlineRepository, sharedModeRepository, courseDownloader, elementDownloader, downloadManager, notificationHandler, accountRepository, fileManager, deleteOfflineCourse, diskSpaceWatcher);
    }
}
