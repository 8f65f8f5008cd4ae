/*
 * Supplies a CoroutineScope that CoursePlayerModule.provideCoroutineScope derives from the
 * CoursePlayerActivity. Each get call reads the activity from its provider and delegates to that
 * method.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.player.courseplayer.ui.CoursePlayerActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CoursePlayerModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoursePlayerActivity> lifecycleProvider;

  public CoursePlayerModule_ProvideCoroutineScopeFactory(
      Provider<CoursePlayerActivity> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(lifecycleProvider.get());
  }

  public static CoursePlayerModule_ProvideCoroutineScopeFactory create(
      Provider<CoursePlayerActivity> lifecycleProvider) {
    return new CoursePlayerModule_ProvideCoroutineScopeFactory(lifecycleProvider);
  }

  public static CoroutineScope provideCoroutineScope(CoursePlayerActivity lifecycle) {
    // The scope is checked before it is returned, so a null result becomes an immediate
    // NullPointerException here.
    return Preconditions.checkNotNull(CoursePlayerModule.provideCoroutineScope(lifecycle), "Cannot return null from a non-@Nullable @Provides method");
  }
}
