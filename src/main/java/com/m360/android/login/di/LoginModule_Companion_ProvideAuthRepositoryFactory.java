/*
 * Supplies an AuthRepository by calling provideAuthRepository on the companion of LoginModule.
 * get() and the static method share that path, and a null result becomes a NullPointerException
 * with the message shown. create() always returns the one stateless factory held by the lazily
 * loaded InstanceHolder.
 */
package com.m360.android.login.di;

import com.m360.android.login.core.boundary.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_Companion_ProvideAuthRepositoryFactory implements Factory<AuthRepository> {
  @Override
  public AuthRepository get() {
    return provideAuthRepository();
  }

  public static LoginModule_Companion_ProvideAuthRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthRepository provideAuthRepository() {
    return Preconditions.checkNotNull(LoginModule.Companion.provideAuthRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final LoginModule_Companion_ProvideAuthRepositoryFactory INSTANCE = new LoginModule_Companion_ProvideAuthRepositoryFactory();
  }
}
