/*
 * Creates CourseFragmentPresenter objects for Dagger from seven providers, one per presenter
 * constructor argument. The constructor and the equivalent static create store the providers in
 * final fields, and this object holds no other state. Each get() reads every provider once and
 * passes the values to newInstance, which calls the presenter constructor directly. Every call to
 * get() builds a new presenter. Whether the dependencies inside it are shared between presenters
 * depends on what each provider returns.
 */
package com.m360.android.navigation.course.presenter;

import com.m360.android.navigation.course.CourseFragmentContract;
import com.m360.android.offline.download.AndroidDownloadCenter;
import com.m360.android.offline.download.core.CourseDownloadInteractor;
import com.m360.android.offline.sync.core.interactor.DeleteOfflineCourseInteractor;
import com.m360.mobile.analytics.core.boundary.AnalyticsManager;
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Implementing Dagger's Factory, which is itself a Provider, lets a component hand this object to
 * anything that needs a Provider of the presenter.
 */
public final class CourseFragmentPresenter_Factory implements Factory<CourseFragmentPresenter> {
  /**
   * Supplies the fragment view the presenter reports to; it is read again on every get().
   */
  private final Provider<CourseFragmentContract.View> viewProvider;

  /**
   * Supplies the coroutine scope the presenter runs its work in; it is passed second, as the
   * presenter constructor expects.
   */
  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<CourseDownloadInteractor> courseDownloaderProvider;

  private final Provider<DeleteOfflineCourseInteractor> offlineCourseDeleterProvider;

  private final Provider<AndroidDownloadCenter> downloadCenterProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<SharedModeRepository> sharedModeRepositoryProvider;

  public CourseFragmentPresenter_Factory(Provider<CourseFragmentContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<CourseDownloadInteractor> courseDownloaderProvider,
      Provider<DeleteOfflineCourseInteractor> offlineCourseDeleterProvider,
      Provider<AndroidDownloadCenter> downloadCenterProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<SharedModeRepository> sharedModeRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.courseDownloaderProvider = courseDownloaderProvider;
    this.offlineCourseDeleterProvider = offlineCourseDeleterProvider;
    this.downloadCenterProvider = downloadCenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.sharedModeRepositoryProvider = sharedModeRepositoryProvider;
  }

  @Override
  public CourseFragmentPresenter get() {
    // The providers are queried left to right in constructor-argument order. If one throws, the
    // later ones are not called and no presenter is built.
    return newInstance(viewProvider.get(), uiScopeProvider.get(), courseDownloaderProvider.get(), offlineCourseDeleterProvider.get(), downloadCenterProvider.get(), analyticsProvider.get(), sharedModeRepositoryProvider.get());
  }

  /**
   * Static twin of the constructor; it gives the same result and lets callers avoid naming the
   * constructor.
   */
  public static CourseFragmentPresenter_Factory create(Provider<CourseFragmentContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<CourseDownloadInteractor> courseDownloaderProvider,
      Provider<DeleteOfflineCourseInteractor> offlineCourseDeleterProvider,
      Provider<AndroidDownloadCenter> downloadCenterProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<SharedModeRepository> sharedModeRepositoryProvider) {
    return new CourseFragmentPresenter_Factory(viewProvider, uiScopeProvider, courseDownloaderProvider, offlineCourseDeleterProvider, downloadCenterProvider, analyticsProvider, sharedModeRepositoryProvider);
  }

  /**
   * Builds a presenter from ready-made dependencies without any provider. The arguments must stay
   * in the same order as CourseFragmentPresenter's constructor, because several neighbouring
   * parameters have unrelated types and a mismatch would fail to compile only if the types differ.
   */
  public static CourseFragmentPresenter newInstance(CourseFragmentContract.View view,
      CoroutineScope uiScope, CourseDownloadInteractor courseDownloader,
      DeleteOfflineCourseInteractor offlineCourseDeleter, AndroidDownloadCenter downloadCenter,
      AnalyticsManager analytics, SharedModeRepository sharedModeRepository) {
    return new CourseFragmentPresenter(view, uiScope, courseDownloader, offlineCourseDeleter, downloadCenter, analytics, sharedModeRepository);
  }
}
