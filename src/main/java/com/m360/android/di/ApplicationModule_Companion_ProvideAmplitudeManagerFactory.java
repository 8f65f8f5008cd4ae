/*
 * Supplies an AmplitudeManager from ApplicationModule's companion method, which takes no inputs,
 * so the factory is stateless and one shared instance serves all callers.
 */
package com.m360.android.di;

import com.m360.android.core.amplitude.AmplitudeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_Companion_ProvideAmplitudeManagerFactory implements Factory<AmplitudeManager> {
  @Override
  public AmplitudeManager get() {
    return provideAmplitudeManager();
  }

  public static ApplicationModule_Companion_ProvideAmplitudeManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AmplitudeManager provideAmplitudeManager() {
    return Preconditions.checkNotNull(ApplicationModule.Companion.provideAmplitudeManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class defers creating the shared factory until create is first called, and class
   * initialization makes that creation happen once even across threads.
   */
  private static final class InstanceHolder {
    private static final ApplicationModule_Companion_ProvideAmplitudeManagerFactory INSTANCE = new ApplicationModule_Companion_ProvideAmplitudeManagerFactory();
  }
}
