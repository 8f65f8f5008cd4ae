/*
 * Supplies an AmplitudeManager by calling ApplicationModule's static provideAmplitudeManager
 * directly rather than through its companion. It needs no inputs, so create always hands back the
 * one factory owned by the holder.
 */
package com.m360.android.di;

import com.m360.android.core.amplitude.AmplitudeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAmplitudeManagerFactory implements Factory<AmplitudeManager> {
  @Override
  public AmplitudeManager get() {
    return provideAmplitudeManager();
  }

  public static ApplicationModule_ProvideAmplitudeManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AmplitudeManager provideAmplitudeManager() {
    return Preconditions.checkNotNull(ApplicationModule.provideAmplitudeManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Created on first access to the holder, which the JVM's class initialization runs only once.
   */
  private static final class InstanceHolder {
    private static final ApplicationModule_ProvideAmplitudeManagerFactory INSTANCE = new ApplicationModule_ProvideAmplitudeManagerFactory();
  }
}
