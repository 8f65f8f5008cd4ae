/*
 * Dagger factory that supplies a ScormAttemptTemplateRepository by handing the
 * ScormUserNameProvider to ScormPlayerModule.Companion.provideScormAttemptTemplateRepository.
 * get() resolves the user name provider on every call. The static method throws
 * NullPointerException with the shown message if the module returns null, so get() never yields
 * null.
 */
package com.m360.android.scorm.di;

import com.m360.android.scorm.core.boundary.ScormAttemptTemplateRepository;
import com.m360.android.scorm.data.realm.ScormUserNameProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScormPlayerModule_Companion_ProvideScormAttemptTemplateRepositoryFactory implements Factory<ScormAttemptTemplateRepository> {
  /**
   * Holds a provider of the ScormUserNameProvider, not the user name itself; the name source is
   * fetched when get() runs.
   */
  private final Provider<ScormUserNameProvider> userNameProvider;

  public ScormPlayerModule_Companion_ProvideScormAttemptTemplateRepositoryFactory(
      Provider<ScormUserNameProvider> userNameProvider) {
    this.userNameProvider = userNameProvider;
  }

  @Override
  public ScormAttemptTemplateRepository get() {
    return provideScormAttemptTemplateRepository(userNameProvider.get());
  }

  public static ScormPlayerModule_Companion_ProvideScormAttemptTemplateRepositoryFactory create(
      Provider<ScormUserNameProvider> userNameProvider) {
    return new ScormPlayerModule_Companion_ProvideScormAttemptTemplateRepositoryFactory(userNameProvider);
  }

  public static ScormAttemptTemplateRepository provideScormAttemptTemplateRepository(
      ScormUserNameProvider userNameProvider) {
    return Preconditions.checkNotNull(ScormPlayerModule.Companion.provideScormAttemptTemplateRepository(userNameProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
