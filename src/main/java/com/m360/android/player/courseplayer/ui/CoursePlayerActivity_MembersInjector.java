/*
 * Fills the injectable fields of a CoursePlayerActivity from three providers: the Android injector
 * used by the DaggerAppCompatActivity base, the progress presenter and the content presenter.
 * create wraps the providers in an injector, and injectMembers pulls one value from each provider
 * per call and hands it to the static setters, which write straight into the activity's fields.
 * The static setters can also be called on their own to set a single field without going through
 * the providers.
 */
package com.m360.android.player.courseplayer.ui;

import com.m360.android.player.courseplayer.ui.content.CoursePlayerContentContract;
import com.m360.android.player.courseplayer.ui.progress.CoursePlayerProgressContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CoursePlayerActivity_MembersInjector implements MembersInjector<CoursePlayerActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CoursePlayerProgressContract.Presenter> progressPresenterProvider;

  private final Provider<CoursePlayerContentContract.Presenter> contentPresenterProvider;

  public CoursePlayerActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CoursePlayerProgressContract.Presenter> progressPresenterProvider,
      Provider<CoursePlayerContentContract.Presenter> contentPresenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.progressPresenterProvider = progressPresenterProvider;
    this.contentPresenterProvider = contentPresenterProvider;
  }

  public static MembersInjector<CoursePlayerActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CoursePlayerProgressContract.Presenter> progressPresenterProvider,
      Provider<CoursePlayerContentContract.Presenter> contentPresenterProvider) {
    return new CoursePlayerActivity_MembersInjector(androidInjectorProvider, progressPresenterProvider, contentPresenterProvider);
  }

  @Override
  public void injectMembers(CoursePlayerActivity instance) {
    // The base-class injector field is set first, then the two presenters. Each get() runs at
    // injection time. Whether a call yields a fresh or a shared presenter depends on how that
    // provider is bound.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectProgressPresenter(instance, progressPresenterProvider.get());
    injectContentPresenter(instance, contentPresenterProvider.get());
  }

  public static void injectProgressPresenter(CoursePlayerActivity instance,
      CoursePlayerProgressContract.Presenter progressPresenter) {
    // Assigns the field directly, so progressPresenter in CoursePlayerActivity must not be
    // private; it is reachable because both classes share a package.
    instance.progressPresenter = progressPresenter;
  }

  public static void injectContentPresenter(CoursePlayerActivity instance,
      CoursePlayerContentContract.Presenter contentPresenter) {
    // Same direct write as above. A later call replaces any presenter already held by the
    // activity.
    instance.contentPresenter = contentPresenter;
  }
}
