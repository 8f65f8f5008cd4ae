/*
 * Exposes ApplicationModule's provideIsProd flag as a Boolean binding, using one shared stateless
 * factory.
 */
package com.m360.android.di;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideIsProdFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideIsProd();
  }

  public static ApplicationModule_ProvideIsProdFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns a primitive boolean, so no null check is needed; get boxes it into a Boolean.
   */
  public static boolean provideIsProd() {
    return ApplicationModule.provideIsProd();
  }

  private static final class InstanceHolder {
    private static final ApplicationModule_ProvideIsProdFactory INSTANCE = new ApplicationModule_ProvideIsProdFactory();
  }
}
