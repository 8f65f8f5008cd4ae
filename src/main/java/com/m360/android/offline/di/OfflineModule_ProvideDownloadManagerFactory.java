/*
 * Provides a DownloadManager to Dagger by calling the static OfflineModule.provideDownloadManager
 * with a notification handler and a debug repository drawn from providers. create stores the
 * providers, get() resolves them on each call, and the static provideDownloadManager checks the
 * module result. A null result ends in a Preconditions failure carrying the given message, never
 * in a null DownloadManager.
 */
package com.m360.android.offline.di;

import com.m360.android.core.debug.core.boundary.DebugRepository;
import com.m360.android.offline.download.GlobalDownloadNotificationHandler;
import com.m360.android.offline.download.downloadManager.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineModule_ProvideDownloadManagerFactory implements Factory<DownloadManager> {
  private final Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider;

  private final Provider<DebugRepository> debugRepositoryProvider;

  public OfflineModule_ProvideDownloadManagerFactory(
      Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
      Provider<DebugRepository> debugRepositoryProvider) {
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.debugRepositoryProvider = debugRepositoryProvider;
  }

  @Override
  public DownloadManager get() {
    // Both dependencies are fetched fresh for each call, and the result is not kept, so every call
    // yields whatever the module method returns.
    return provideDownloadManager(notificationHandlerProvider.get(), debugRepositoryProvider.get());
  }

  public static OfflineModule_ProvideDownloadManagerFactory create(
      Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
      Provider<DebugRepository> debugRepositoryProvider) {
    return new OfflineModule_ProvideDownloadManagerFactory(notificationHandlerProvider, debugRepositoryProvider);
  }

  public static DownloadManager provideDownloadManager(
      GlobalDownloadNotificationHandler notificationHandler, DebugRepository debugRepository) {
    // This calls the module's static method directly, not the Companion one used by the sibling
    // factory.
    return Preconditions.checkNotNull(OfflineModule.provideDownloadManager(notificationHandler, debugRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
