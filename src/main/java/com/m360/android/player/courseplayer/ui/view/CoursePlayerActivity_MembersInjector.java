/*
 * Fills the injectable fields of an existing CoursePlayerActivity for Dagger: first the Android
 * injector declared by its parent activity class, then a coroutine scope, the presenter and the
 * remote config repository. injectMembers resolves each provider once per call and assigns each
 * result through a static inject method, which writes straight to the activity's field. None of
 * these fields is set until injectMembers runs.
 */
package com.m360.android.player.courseplayer.ui.view;

import com.m360.android.core.config.data.RemoteConfigRepository;
import com.m360.android.player.courseplayer.ui.presenter.CoursePlayerPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CoursePlayerActivity_MembersInjector implements MembersInjector<CoursePlayerActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CoursePlayerPresenter> presenterProvider;

  private final Provider<RemoteConfigRepository> configProvider;

  public CoursePlayerActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CoursePlayerPresenter> presenterProvider,
      Provider<RemoteConfigRepository> configProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.presenterProvider = presenterProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<CoursePlayerActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CoursePlayerPresenter> presenterProvider,
      Provider<RemoteConfigRepository> configProvider) {
    return new CoursePlayerActivity_MembersInjector(androidInjectorProvider, coroutineScopeProvider, presenterProvider, configProvider);
  }

  @Override
  public void injectMembers(CoursePlayerActivity instance) {
    // Parent-class injection comes first, so the android injector is in place before this class's
    // own fields are set.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCoroutineScope(instance, coroutineScopeProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectConfig(instance, configProvider.get());
  }

  /**
   * Writes the field directly, so that field cannot be private. The Named annotation marks which
   * CoroutineScope binding is meant.
   */
  @Named("activityScope")
  public static void injectCoroutineScope(CoursePlayerActivity instance,
      CoroutineScope coroutineScope) {
    instance.coroutineScope = coroutineScope;
  }

  /**
   * Static and independent of the stored providers, so it can set the presenter on any activity
   * instance directly.
   */
  public static void injectPresenter(CoursePlayerActivity instance,
      CoursePlayerPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectConfig(CoursePlayerActivity instance, RemoteConfigRepository config) {
    instance.config = config;
  }
}
