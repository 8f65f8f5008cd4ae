/*
 * Supplies an AuthRepository by calling the static LoginModule.provideAuthRepository. get()
 * delegates to the static method, which rejects a null result with a NullPointerException.
 * create() returns the single stateless instance that InstanceHolder builds when first accessed.
 */
package com.m360.android.login.di;

import com.m360.android.login.core.boundary.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideAuthRepositoryFactory implements Factory<AuthRepository> {
  @Override
  public AuthRepository get() {
    return provideAuthRepository();
  }

  public static LoginModule_ProvideAuthRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthRepository provideAuthRepository() {
    return Preconditions.checkNotNull(LoginModule.provideAuthRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final LoginModule_ProvideAuthRepositoryFactory INSTANCE = new LoginModule_ProvideAuthRepositoryFactory();
  }
}
