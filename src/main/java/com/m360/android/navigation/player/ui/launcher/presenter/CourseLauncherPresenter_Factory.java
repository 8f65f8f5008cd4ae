/*
 * Builds CourseLauncherPresenter objects for Dagger's Factory contract. The constructor only
 * stores twelve Providers and resolves none of them. Each get() then pulls one value from every
 * provider and hands them, in parameter order, to newInstance, which calls the presenter
 * constructor. Nothing is cached, so every get() yields a new presenter. Whether its collaborators
 * are shared between presenters depends entirely on what each Provider returns.
 */
package com.m360.android.navigation.player.ui.launcher.presenter;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.course.core.boundary.CourseRepository;
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.core.offline.core.boundary.SharedModeRepository;
import com.m360.android.core.user.core.boundary.UserRepository;
import com.m360.android.core.utils.image.ImageManagerFactory;
import com.m360.android.navigation.player.core.interactor.attempt.init.InitAttemptInteractor;
import com.m360.android.navigation.player.core.interactor.course.elements.FetchCourseElementsInteractor;
import com.m360.android.navigation.player.ui.launcher.CourseLauncherContract;
import com.m360.android.offline.download.DownloadCenter;
import com.m360.android.navigation.player.ui.launcher.presenter.CourseDownloadInteractor;
import com.m360.android.offline.sync.core.interactor.DeleteOfflineCourseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseLauncherPresenter_Factory implements Factory<CourseLauncherPresenter> {
  /**
   * The view is taken from its provider at get() time, so the presenter is tied to whichever view
   * instance that provider returns at that moment.
   */
  private final Provider<CourseLauncherContract.View> viewProvider;

  private final Provider<DownloadCenter> downloadCenterProvider;

  private final Provider<SharedModeRepository> sharedModeRepositoryProvider;

  private final Provider<CourseRepository> courseRepositoryProvider;

  private final Provider<CourseElementRepository> courseElementRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ImageManagerFactory> imageManagerFactoryProvider;

  /**
   * This provider and the three after it supply interactors rather than repositories. They fill
   * the last four constructor slots of the presenter.
   */
  private final Provider<InitAttemptInteractor> initAttemptProvider;

  private final Provider<FetchCourseElementsInteractor> fetchCourseElementsProvider;

  private final Provider<CourseDownloadInteractor> courseDownloadInteractorProvider;

  private final Provider<DeleteOfflineCourseInteractor> deleteOfflineCourseProvider;

  /**
   * Providers are stored as given and are not null-checked here. A null provider only fails, with
   * a NullPointerException, when get() dereferences it.
   */
  public CourseLauncherPresenter_Factory(
      Provider<CourseLauncherContract.View> viewProvider,
      Provider<DownloadCenter> downloadCenterProvider,
      Provider<SharedModeRepository> sharedModeRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ImageManagerFactory> imageManagerFactoryProvider,
      Provider<InitAttemptInteractor> initAttemptProvider,
      Provider<FetchCourseElementsInteractor> fetchCourseElementsProvider,
      Provider<CourseDownloadInteractor> courseDownloadInteractorProvider,
      Provider<DeleteOfflineCourseInteractor> deleteOfflineCourseProvider) {
    this.viewProvider = viewProvider;
    this.downloadCenterProvider = downloadCenterProvider;
    this.sharedModeRepositoryProvider = sharedModeRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.courseElementRepositoryProvider = courseElementRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.imageManagerFactoryProvider = imageManagerFactoryProvider;
    this.initAttemptProvider = initAttemptProvider;
    this.fetchCourseElementsProvider = fetchCourseElementsProvider;
    this.courseDownloadInteractorProvider = courseDownloadInteractorProvider;
    this.deleteOfflineCourseProvider = deleteOfflineCourseProvider;
  }

  @Override
  public CourseLauncherPresenter get() {
    // Each provider's get() runs once per call, left to right in declaration order. For example,
    // the ninth value, from initAttemptProvider, becomes the presenter's InitAttemptInteractor
    // argument. A provider that creates fresh objects therefore gives each presenter its own copy.
    return newInstance(viewProvider.get(), downloadCenterProvider.get(), sharedModeRepositoryProvider.get(), courseRepositoryProvider.get(), courseElementRepositoryProvider.get(), userRepositoryProvider.get(), accountRepositoryProvider.get(), imageManagerFactoryProvider.get(), initAttemptProvider.get(), fetchCourseElementsProvider.get(), courseDownloadInteractorProvider.get(), deleteOfflineCourseProvider.get());
  }

  /**
   * Static equivalent of the constructor, so callers can obtain the factory without using new. It
   * performs no extra work and no validation.
   */
  public static CourseLauncherPresenter_Factory create(
      Provider<CourseLauncherContract.View> viewProvider,
      Provider<DownloadCenter> downloadCenterProvider,
      Provider<SharedModeRepository> sharedModeRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<CourseElementRepository> courseElementRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ImageManagerFactory> imageManagerFactoryProvider,
      Provider<InitAttemptInteractor> initAttemptProvider,
      Provider<FetchCourseElementsInteractor> fetchCourseElementsProvider,
      Provider<CourseDownloadInteractor> courseDownloadInteractorProvider,
      Provider<DeleteOfflineCourseInteractor> deleteOfflineCourseProvider) {
    return new CourseLauncherPresenter_Factory(viewProvider, downloadCenterProvider, sharedModeRepositoryProvider, courseRepositoryProvider, courseElementRepositoryProvider, userRepositoryProvider, accountRepositoryProvider, imageManagerFactoryProvider, initAttemptProvider, fetchCourseElementsProvider, courseDownloadInteractorProvider, deleteOfflineCourseProvider);
  }

  /**
   * Bypasses the providers completely, letting a caller build a presenter from instances it
   * already holds. The arguments pass straight through to the presenter constructor in the same
   * order.
   */
  public static CourseLauncherPresenter newInstance(CourseLauncherContract.View view,
      DownloadCenter downloadCenter, SharedModeRepository sharedModeRepository,
      CourseRepository courseRepository, CourseElementRepository courseElementRepository,
      UserRepository userRepository, AccountRepository accountRepository,
      ImageManagerFactory imageManagerFactory, InitAttemptInteractor initAttemptInteractor,
      FetchCourseElementsInteractor fetchCourseElementsInteractor,
      CourseDownloadInteractor courseDownloadInteractor,
      DeleteOfflineCourseInteractor deleteOfflineCourseInteractor) {
    return new CourseLauncherPresenter(view, downloadCenter, sharedModeRepository, courseRepository, courseElementRepository, userRepository, accountRepository, imageManagerFactory, initAttemptInteractor, fetchCourseElementsInteractor, courseDownloadInteractor, deleteOfflineCourseInteractor);
  }
}
