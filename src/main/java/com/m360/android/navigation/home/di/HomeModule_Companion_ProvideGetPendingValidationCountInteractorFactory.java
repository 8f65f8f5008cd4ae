/*
 * Supplies GetPendingValidationCountInteractor to Dagger. It resolves a Koin container, passes it
 * to the provider method on HomeModule's companion and rejects a null result.
 */
package com.m360.android.navigation.home.di;

import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.koin.core.Koin;

public final class HomeModule_Companion_ProvideGetPendingValidationCountInteractorFactory implements Factory<GetPendingValidationCountInteractor> {
  private final Provider<Koin> koinProvider;

  public HomeModule_Companion_ProvideGetPendingValidationCountInteractorFactory(
      Provider<Koin> koinProvider) {
    this.koinProvider = koinProvider;
  }

  @Override
  public GetPendingValidationCountInteractor get() {
    // The Koin container is resolved again on every call before the factory delegates, and this
    // factory caches no interactor.
    return provideGetPendingValidationCountInteractor(koinProvider.get());
  }

  public static HomeModule_Companion_ProvideGetPendingValidationCountInteractorFactory create(
      Provider<Koin> koinProvider) {
    return new HomeModule_Companion_ProvideGetPendingValidationCountInteractorFactory(koinProvider);
  }

  public static GetPendingValidationCountInteractor provideGetPendingValidationCountInteractor(
      Koin koin) {
    // If the companion method returns null, checkNotNull throws a NullPointerException with this
    // message. The failure then shows up at injection time, not later where the interactor is
    // used.
    return Preconditions.checkNotNull(HomeModule.Companion.provideGetPendingValidationCountInteractor(koin), "Cannot return null from a non-@Nullable @Provides method");
  }
}
