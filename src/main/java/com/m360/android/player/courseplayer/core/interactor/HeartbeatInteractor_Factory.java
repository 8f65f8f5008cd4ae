/*
 * Produces HeartbeatInteractor objects by pulling a CoursePlayerRepository, a HeartbeatHelper and
 * a RandomErrorPicker from their providers and handing them to the interactor's constructor. get()
 * resolves all three on every call and routes through newInstance, so the constructor's argument
 * order is written in one place.
 */
package com.m360.android.player.courseplayer.core.interactor;

import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository;
import com.m360.android.player.courseplayer.core.interactor.helper.HeartbeatHelper;
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeartbeatInteractor_Factory implements Factory<HeartbeatInteractor> {
  private final Provider<CoursePlayerRepository> coursePlayerRepositoryProvider;

  private final Provider<HeartbeatHelper> heartbeatHelperProvider;

  private final Provider<RandomErrorPicker> errorPickerProvider;

  public HeartbeatInteractor_Factory(Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<HeartbeatHelper> heartbeatHelperProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    this.coursePlayerRepositoryProvider = coursePlayerRepositoryProvider;
    this.heartbeatHelperProvider = heartbeatHelperProvider;
    this.errorPickerProvider = errorPickerProvider;
  }

  @Override
  public HeartbeatInteractor get() {
    // Each call constructs a new HeartbeatInteractor; whether its dependencies are shared between
    // calls depends only on what the providers return.
    return newInstance(coursePlayerRepositoryProvider.get(), heartbeatHelperProvider.get(), errorPickerProvider.get());
  }

  public static HeartbeatInteractor_Factory create(
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<HeartbeatHelper> heartbeatHelperProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    return new HeartbeatInteractor_Factory(coursePlayerRepositoryProvider, heartbeatHelperProvider, errorPickerProvider);
  }

  /**
   * Parameter order matches the HeartbeatInteractor constructor call below: repository, heartbeat
   * helper, error picker.
   */
  public static HeartbeatInteractor newInstance(CoursePlayerRepository coursePlayerRepository,
      HeartbeatHelper heartbeatHelper, RandomErrorPicker errorPicker) {
    return new HeartbeatInteractor(coursePlayerRepository, heartbeatHelper, errorPicker);
  }
}
