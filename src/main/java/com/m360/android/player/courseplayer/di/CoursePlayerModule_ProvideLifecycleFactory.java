/*
 * Supplies the androidx Lifecycle obtained from CoursePlayerModule.provideLifecycle, given the
 * CoursePlayerActivity returned by its provider.
 */
package com.m360.android.player.courseplayer.di;

import androidx.lifecycle.Lifecycle;

import com.m360.android.player.courseplayer.ui.CoursePlayerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoursePlayerModule_ProvideLifecycleFactory implements Factory<Lifecycle> {
  /**
   * The field is named as a lifecycle owner, but its type is the concrete activity, which is
   * passed as the owner argument.
   */
  private final Provider<CoursePlayerActivity> lifecycleOwnerProvider;

  public CoursePlayerModule_ProvideLifecycleFactory(
      Provider<CoursePlayerActivity> lifecycleOwnerProvider) {
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  @Override
  public Lifecycle get() {
    return provideLifecycle(lifecycleOwnerProvider.get());
  }

  public static CoursePlayerModule_ProvideLifecycleFactory create(
      Provider<CoursePlayerActivity> lifecycleOwnerProvider) {
    return new CoursePlayerModule_ProvideLifecycleFactory(lifecycleOwnerProvider);
  }

  public static Lifecycle provideLifecycle(CoursePlayerActivity lifecycleOwner) {
    // A null Lifecycle from the module method fails here with NullPointerException.
    return Preconditions.checkNotNull(CoursePlayerModule.provideLifecycle(lifecycleOwner), "Cannot return null from a non-@Nullable @Provides method");
  }
}
