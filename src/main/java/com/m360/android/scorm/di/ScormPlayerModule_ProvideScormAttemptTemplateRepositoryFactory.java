/*
 * Supplies a ScormAttemptTemplateRepository by fetching a ScormUserNameProvider and passing it to
 * ScormPlayerModule.provideScormAttemptTemplateRepository, rejecting a null result.
 */
package com.m360.android.scorm.di;

import com.m360.android.scorm.core.boundary.ScormAttemptTemplateRepository;
import com.m360.android.scorm.data.realm.ScormUserNameProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScormPlayerModule_ProvideScormAttemptTemplateRepositoryFactory implements Factory<ScormAttemptTemplateRepository> {
  private final Provider<ScormUserNameProvider> userNameProvider;

  public ScormPlayerModule_ProvideScormAttemptTemplateRepositoryFactory(
      Provider<ScormUserNameProvider> userNameProvider) {
    this.userNameProvider = userNameProvider;
  }

  // Calls userNameProvider.get() afresh on each call, and whether the same instance comes back
  // depends on how that binding is scoped.
  @Override
  public ScormAttemptTemplateRepository get() {
    return provideScormAttemptTemplateRepository(userNameProvider.get());
  }

  // Equivalent to the constructor, taking the same single provider.
  public static ScormPlayerModule_ProvideScormAttemptTemplateRepositoryFactory create(
      Provider<ScormUserNameProvider> userNameProvider) {
    return new ScormPlayerModule_ProvideScormAttemptTemplateRepositoryFactory(userNameProvider);
  }

  public static ScormAttemptTemplateRepository provideScormAttemptTemplateRepository(
      ScormUserNameProvider userNameProvider) {
    // checkNotNull throws NullPointerException with the given message if the module returns null;
    // otherwise it returns the module's object unchanged.
    return Preconditions.checkNotNull(ScormPlayerModule.provideScormAttemptTemplateRepository(userNameProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
