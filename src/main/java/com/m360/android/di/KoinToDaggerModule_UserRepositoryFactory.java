/*
 * Dagger factory that obtains the UserRepository from KoinToDaggerModule.INSTANCE each time and
 * guards against a null result.
 */
package com.m360.android.di;

import com.m360.mobile.user.core.boundary.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_UserRepositoryFactory implements Factory<UserRepository> {
  @Override
  public UserRepository get() {
    return userRepository();
  }

  public static KoinToDaggerModule_UserRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserRepository userRepository() {
    // checkNotNullFromProvides passes a non-null value straight through and throws
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.userRepository());
  }

  // The holder class gives lazy, once-only creation without any locking in create().
  private static final class InstanceHolder {
    private static final KoinToDaggerModule_UserRepositoryFactory INSTANCE = new KoinToDaggerModule_UserRepositoryFactory();
  }
}
