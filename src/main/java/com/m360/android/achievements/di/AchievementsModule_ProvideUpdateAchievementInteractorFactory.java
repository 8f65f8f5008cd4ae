/*
 * Supplies an UpdateAchievementInteractor from the AchievementsModule singleton. It works the same
 * way as the helper factory: store a provider of AchievementDaggerHelper, resolve it on each get,
 * and pass it to the module method. The static provideUpdateAchievementInteractor can also be
 * called directly with a helper you already have. It still applies the null check.
 */
package com.m360.android.achievements.di;

import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AchievementsModule_ProvideUpdateAchievementInteractorFactory implements Factory<UpdateAchievementInteractor> {
  private final Provider<AchievementDaggerHelper> helperProvider;

  public AchievementsModule_ProvideUpdateAchievementInteractorFactory(
      Provider<AchievementDaggerHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public UpdateAchievementInteractor get() {
    // The helper is fetched inside get rather than in the constructor, so building the factory
    // never triggers creation of its dependency.
    return provideUpdateAchievementInteractor(helperProvider.get());
  }

  public static AchievementsModule_ProvideUpdateAchievementInteractorFactory create(
      Provider<AchievementDaggerHelper> helperProvider) {
    return new AchievementsModule_ProvideUpdateAchievementInteractorFactory(helperProvider);
  }

  public static UpdateAchievementInteractor provideUpdateAchievementInteractor(
      AchievementDaggerHelper helper) {
    // A null from the module becomes a NullPointerException carrying this message, instead of a
    // null reaching the caller.
    return Preconditions.checkNotNull(AchievementsModule.INSTANCE.provideUpdateAchievementInteractor(helper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
