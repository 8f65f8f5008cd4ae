/*
 * Hands a HasAccessToValidationsInteractor built from Koin to the Dagger graph. get() takes the
 * current Koin from its provider, passes it to MyProfileModule.Companion, and returns the result
 * after a null check. It follows the same shape as the pending-count factory and differs only in
 * the interactor type.
 */
package com.m360.android.profile.myprofile.di;

import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.koin.core.Koin;

public final class MyProfileModule_Companion_ProvideHasAccessToValidationsInteractorFactory implements Factory<HasAccessToValidationsInteractor> {
  private final Provider<Koin> koinProvider;

  public MyProfileModule_Companion_ProvideHasAccessToValidationsInteractorFactory(
      Provider<Koin> koinProvider) {
    this.koinProvider = koinProvider;
  }

  @Override
  public HasAccessToValidationsInteractor get() {
    return provideHasAccessToValidationsInteractor(koinProvider.get());
  }

  public static MyProfileModule_Companion_ProvideHasAccessToValidationsInteractorFactory create(
      Provider<Koin> koinProvider) {
    return new MyProfileModule_Companion_ProvideHasAccessToValidationsInteractorFactory(koinProvider);
  }

  public static HasAccessToValidationsInteractor provideHasAccessToValidationsInteractor(
      Koin koin) {
    // A null result fails at once with a NullPointerException and this message, so it never enters
    // the graph.
    return Preconditions.checkNotNull(MyProfileModule.Companion.provideHasAccessToValidationsInteractor(koin),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
