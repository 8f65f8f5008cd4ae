/*
 * Supplies a CoroutineScope for the course player by passing the current CoursePlayerActivity to
 * the module companion's provideCoroutineScope; get() repeats that call each time, and nothing is
 * cached here.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CoursePlayerModule_Companion_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoursePlayerActivity> lifecycleProvider;

  public CoursePlayerModule_Companion_ProvideCoroutineScopeFactory(
      Provider<CoursePlayerActivity> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(lifecycleProvider.get());
  }

  public static CoursePlayerModule_Companion_ProvideCoroutineScopeFactory create(
      Provider<CoursePlayerActivity> lifecycleProvider) {
    return new CoursePlayerModule_Companion_ProvideCoroutineScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope provideCoroutineScope(CoursePlayerActivity lifecycle) {
    // A null scope from the companion is rejected with a NullPointerException carrying the given
    // message, so dependants never receive null.
    return Preconditions.checkNotNull(CoursePlayerModule.Companion.provideCoroutineScope(lifecycle), "Cannot return null from a non-@Nullable @Provides method");
  }
}
