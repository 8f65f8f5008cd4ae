/*
 * Supplies HasAccessToValidationsInteractor to Dagger. It passes the Koin container from its
 * provider to the provider method on HomeModule's companion and refuses to hand out null.
 */
package com.m360.android.navigation.home.di;

import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.koin.core.Koin;

public final class HomeModule_Companion_ProvideHasAccessToValidationsInteractorFactory implements Factory<HasAccessToValidationsInteractor> {
  private final Provider<Koin> koinProvider;

  public HomeModule_Companion_ProvideHasAccessToValidationsInteractorFactory(
      Provider<Koin> koinProvider) {
    this.koinProvider = koinProvider;
  }

  @Override
  public HasAccessToValidationsInteractor get() {
    // Each call to get() asks the provider for Koin again and delegates to the static method. No
    // interactor is kept between calls.
    return provideHasAccessToValidationsInteractor(koinProvider.get());
  }

  public static HomeModule_Companion_ProvideHasAccessToValidationsInteractorFactory create(
      Provider<Koin> koinProvider) {
    return new HomeModule_Companion_ProvideHasAccessToValidationsInteractorFactory(koinProvider);
  }

  public static HasAccessToValidationsInteractor provideHasAccessToValidationsInteractor(
      Koin koin) {
    // The result must be non-null. A null from the companion method throws a NullPointerException
    // here with this message and is never passed on to the code that injected it.
    return Preconditions.checkNotNull(HomeModule.Companion.provideHasAccessToValidationsInteractor(koin), "Cannot return null from a non-@Nullable @Provides method");
  }
}
