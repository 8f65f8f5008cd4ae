/*
 * Supplies the androidx Lifecycle for the course player by handing the CoursePlayerActivity from
 * the provider to the module companion's provideLifecycle; each get() asks again, and nothing is
 * stored.
 */
package com.m360.android.player.courseplayer.di;

import androidx.lifecycle.Lifecycle;

import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoursePlayerModule_Companion_ProvideLifecycleFactory implements Factory<Lifecycle> {
  private final Provider<CoursePlayerActivity> lifecycleOwnerProvider;

  public CoursePlayerModule_Companion_ProvideLifecycleFactory(
      Provider<CoursePlayerActivity> lifecycleOwnerProvider) {
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  @Override
  public Lifecycle get() {
    return provideLifecycle(lifecycleOwnerProvider.get());
  }

  public static CoursePlayerModule_Companion_ProvideLifecycleFactory create(
      Provider<CoursePlayerActivity> lifecycleOwnerProvider) {
    return new CoursePlayerModule_Companion_ProvideLifecycleFactory(lifecycleOwnerProvider);
  }

  public static Lifecycle provideLifecycle(CoursePlayerActivity lifecycleOwner) {
    // A null from the companion becomes a NullPointerException with this message, so code that
    // observes the lifecycle never gets null from this binding.
    return Preconditions.checkNotNull(CoursePlayerModule.Companion.provideLifecycle(lifecycleOwner), "Cannot return null from a non-@Nullable @Provides method");
  }
}
