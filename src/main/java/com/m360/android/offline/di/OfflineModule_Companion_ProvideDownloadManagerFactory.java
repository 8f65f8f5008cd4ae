/*
 * Supplies a DownloadManager to Dagger by forwarding a notification handler and a debug repository
 * to OfflineModule.Companion.provideDownloadManager. get() resolves both providers on each call
 * and goes through the static provideDownloadManager. That method wraps the module result in
 * Preconditions.checkNotNull, so a null from the module fails at once with the given message
 * instead of reaching an injection site.
 */
package com.m360.android.offline.di;

import com.m360.android.core.debug.core.boundary.DebugRepository;
import com.m360.android.offline.download.GlobalDownloadNotificationHandler;
import com.m360.android.offline.download.downloadManager.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineModule_Companion_ProvideDownloadManagerFactory implements Factory<DownloadManager> {
  private final Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider;

  private final Provider<DebugRepository> debugRepositoryProvider;

  public OfflineModule_Companion_ProvideDownloadManagerFactory(
      Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
      Provider<DebugRepository> debugRepositoryProvider) {
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.debugRepositoryProvider = debugRepositoryProvider;
  }

  @Override
  public DownloadManager get() {
    // Nothing is cached here: each call runs the module method again, so reuse of one
    // DownloadManager depends on how this factory is scoped where it is bound.
    return provideDownloadManager(notificationHandlerProvider.get(), debugRepositoryProvider.get());
  }

  public static OfflineModule_Companion_ProvideDownloadManagerFactory create(
      Provider<GlobalDownloadNotificationHandler> notificationHandlerProvider,
      Provider<DebugRepository> debugRepositoryProvider) {
    return new OfflineModule_Companion_ProvideDownloadManagerFactory(notificationHandlerProvider, debugRepositoryProvider);
  }

  public static DownloadManager provideDownloadManager(
      GlobalDownloadNotificationHandler notificationHandler, DebugRepository debugRepository) {
    // The null check guards the non-nullable binding, and the message names the rule that was
    // broken.
    return Preconditions.checkNotNull(OfflineModule.Companion.provideDownloadManager(notificationHandler, debugRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
