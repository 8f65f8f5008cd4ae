/*
 * Supplies QuestionsRepository by passing the play-offline flag and both an online and an offline
 * implementation to CoursePlayerModule.provideQuestionsRepository, which returns the one to use.
 * It follows the same pattern as the attempt repository factories, so when they read the same flag
 * provider, one flag drives both choices.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.player.courseelements.core.boundary.QuestionsRepository;
import com.m360.android.player.courseelements.data.OfflineQuestionsRepository;
import com.m360.android.player.courseelements.data.OnlineQuestionsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoursePlayerModule_ProvideQuestionsRepositoryFactory implements Factory<QuestionsRepository> {
  private final Provider<Boolean> playOfflineProvider;

  private final Provider<OnlineQuestionsRepository> onlineQuestionsRepositoryProvider;

  private final Provider<OfflineQuestionsRepository> offlineQuestionsRepositoryProvider;

  public CoursePlayerModule_ProvideQuestionsRepositoryFactory(
      Provider<Boolean> playOfflineProvider,
      Provider<OnlineQuestionsRepository> onlineQuestionsRepositoryProvider,
      Provider<OfflineQuestionsRepository> offlineQuestionsRepositoryProvider) {
    this.playOfflineProvider = playOfflineProvider;
    this.onlineQuestionsRepositoryProvider = onlineQuestionsRepositoryProvider;
    this.offlineQuestionsRepositoryProvider = offlineQuestionsRepositoryProvider;
  }

  @Override
  public QuestionsRepository get() {
    // On each call the flag is unboxed and both implementations are built before the module method
    // picks one, so any construction cost or side effect of either happens whatever the flag says.
    return provideQuestionsRepository(playOfflineProvider.get(), onlineQuestionsRepositoryProvider.get(), offlineQuestionsRepositoryProvider.get());
  }

  public static CoursePlayerModule_ProvideQuestionsRepositoryFactory create(
      Provider<Boolean> playOfflineProvider,
      Provider<OnlineQuestionsRepository> onlineQuestionsRepositoryProvider,
      Provider<OfflineQuestionsRepository> offlineQuestionsRepositoryProvider) {
    return new CoursePlayerModule_ProvideQuestionsRepositoryFactory(playOfflineProvider, onlineQuestionsRepositoryProvider, offlineQuestionsRepositoryProvider);
  }

  public static QuestionsRepository provideQuestionsRepository(boolean playOffline,
      OnlineQuestionsRepository onlineQuestionsRepository,
      OfflineQuestionsRepository offlineQuestionsRepository) {
    // A null from the module method raises NullPointerException with this message rather than
    // handing null to consumers.
    return Preconditions.checkNotNull(CoursePlayerModule.provideQuestionsRepository(playOffline, onlineQuestionsRepository, offlineQuestionsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
