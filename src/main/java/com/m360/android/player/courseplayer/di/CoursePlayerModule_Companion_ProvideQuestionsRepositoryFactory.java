/*
 * Chooses the QuestionsRepository the course player uses by passing the play-offline flag and both
 * repositories to the module's companion method, which makes the choice. Each get() call resolves
 * all three providers before that method runs, so both the online and the offline repository are
 * obtained whatever the flag says. The chosen repository is null-checked before it is returned.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.player.courseelements.core.boundary.QuestionsRepository;
import com.m360.android.player.courseelements.data.OfflineQuestionsRepository;
import com.m360.android.player.courseelements.data.OnlineQuestionsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoursePlayerModule_Companion_ProvideQuestionsRepositoryFactory implements Factory<QuestionsRepository> {
  /**
   * In get() this Boolean is unboxed to a boolean, so a null from this provider throws
   * NullPointerException before any repository is chosen.
   */
  private final Provider<Boolean> playOfflineProvider;

  private final Provider<OnlineQuestionsRepository> onlineQuestionsRepositoryProvider;

  private final Provider<OfflineQuestionsRepository> offlineQuestionsRepositoryProvider;

  public CoursePlayerModule_Companion_ProvideQuestionsRepositoryFactory(
      Provider<Boolean> playOfflineProvider,
      Provider<OnlineQuestionsRepository> onlineQuestionsRepositoryProvider,
      Provider<OfflineQuestionsRepository> offlineQuestionsRepositoryProvider) {
    this.playOfflineProvider = playOfflineProvider;
    this.onlineQuestionsRepositoryProvider = onlineQuestionsRepositoryProvider;
    this.offlineQuestionsRepositoryProvider = offlineQuestionsRepositoryProvider;
  }

  @Override
  public QuestionsRepository get() {
    // Java evaluates arguments left to right, so the flag is read first, then the online
    // repository is requested, then the offline one.
    return provideQuestionsRepository(playOfflineProvider.get(), onlineQuestionsRepositoryProvider.get(), offlineQuestionsRepositoryProvider.get());
  }

  public static CoursePlayerModule_Companion_ProvideQuestionsRepositoryFactory create(
      Provider<Boolean> playOfflineProvider,
      Provider<OnlineQuestionsRepository> onlineQuestionsRepositoryProvider,
      Provider<OfflineQuestionsRepository> offlineQuestionsRepositoryProvider) {
    return new CoursePlayerModule_Companion_ProvideQuestionsRepositoryFactory(playOfflineProvider, onlineQuestionsRepositoryProvider, offlineQuestionsRepositoryProvider);
  }

  public static QuestionsRepository provideQuestionsRepository(boolean playOffline,
      OnlineQuestionsRepository onlineQuestionsRepository,
      OfflineQuestionsRepository offlineQuestionsRepository) {
    // A null result from the module method becomes a NullPointerException with this message rather
    // than a null repository.
    return Preconditions.checkNotNull(CoursePlayerModule.Companion.provideQuestionsRepository(playOffline, onlineQuestionsRepository, offlineQuestionsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
