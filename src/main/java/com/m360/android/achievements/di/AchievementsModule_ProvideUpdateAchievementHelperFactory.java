/*
 * Supplies an UpdateAchievementHelper by delegating to the AchievementsModule singleton. The
 * constructor and create only store a provider of AchievementDaggerHelper, so nothing is resolved
 * until get. get pulls a helper from that provider and passes it to the static
 * provideUpdateAchievementHelper, which forwards to the module and rejects a null result.
 */
package com.m360.android.achievements.di;

import com.m360.mobile.achievements.core.interactor.helper.UpdateAchievementHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AchievementsModule_ProvideUpdateAchievementHelperFactory implements Factory<UpdateAchievementHelper> {
  private final Provider<AchievementDaggerHelper> helperProvider;

  public AchievementsModule_ProvideUpdateAchievementHelperFactory(
      Provider<AchievementDaggerHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public UpdateAchievementHelper get() {
    // No caching here: each call asks the provider again and calls the module again, so any reuse
    // of instances depends on them.
    return provideUpdateAchievementHelper(helperProvider.get());
  }

  public static AchievementsModule_ProvideUpdateAchievementHelperFactory create(
      Provider<AchievementDaggerHelper> helperProvider) {
    return new AchievementsModule_ProvideUpdateAchievementHelperFactory(helperProvider);
  }

  public static UpdateAchievementHelper provideUpdateAchievementHelper(
      AchievementDaggerHelper helper) {
    // If the module returns null, checkNotNull throws NullPointerException with this message, so a
    // consumer never receives null.
    return Preconditions.checkNotNull(AchievementsModule.INSTANCE.provideUpdateAchievementHelper(helper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
