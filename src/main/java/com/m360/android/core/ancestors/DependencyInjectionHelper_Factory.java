/*
 * Builds the DependencyInjectionHelper from eighteen dependencies. They are the network Api; the
 * repositories for resources, users, groups, courses, attempts, question answers, programs, course
 * elements, reactions, companies, shared mode, debug and account; an image manager factory; an
 * offline service launcher; an Amplitude manager; and an app colour provider. create and the
 * constructor only store one Provider per dependency. get resolves all eighteen in declaration
 * order and hands them to newInstance, which passes them by position to the helper's constructor.
 * Each get call resolves every provider again, so whether values are shared depends on how those
 * providers are scoped.
 */
package com.m360.android.core.ancestors;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.amplitude.AmplitudeManager;
import com.m360.android.core.attempt.core.boundary.AttemptRepository;
import com.m360.android.core.attempt.core.boundary.QuestionAnswerRepository;
import com.m360.android.core.color.provider.AppColorProvider;
import com.m360.android.core.company.core.boundary.CompanyRepository;
import com.m360.android.core.course.core.boundary.CourseRepository;
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository;
import com.m360.android.core.debug.core.boundary.DebugRepository;
import com.m360.android.core.group.core.boundary.GroupRepository;
import com.m360.android.core.network.api.Api;
import com.m360.android.core.offline.core.boundary.OfflineServiceLauncher;
import com.m360.android.core.offline.core.boundary.SharedModeRepository;
import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.core.reactions.core.boundary.ReactionsRepository;
import com.m360.android.core.resources.core.boundary.ResourcesRepository;
import com.m360.android.core.user.core.boundary.UserRepository;
import com.m360.android.core.utils.image.ImageManagerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependencyInjectionHelper_Factory implements Factory<DependencyInjectionHelper> {
  /**
   * There is one provider per constructor parameter, kept in the order in which the helper's
   * constructor takes its arguments. get, create and newInstance all rely on that order.
   */
  private final Provider<Api> apiProvider;

  /**
   * Named stringsProvider but yields a ResourcesRepository, which reaches the helper as its second
   * argument.
   */
  private final Provider<ResourcesRepository> stringsProvider;

  private final Provider<UserRepository> usersProvider;

  private final Provider<GroupRepository> groupsProvider;

  private final Provider<CourseRepository> coursesProvider;

  private final Provider<AttemptRepository> attemptsProvider;

  private final Provider<QuestionAnswerRepository> questionAnswersProvider;

  /**
   * Yields an ImageManagerFactory rather than an image manager. The helper receives the factory
   * itself as its eighth argument.
   */
  private final Provider<ImageManagerFactory> imagesProvider;

  private final Provider<ProgramRepository> programsProvider;

  private final Provider<CourseElementRepository> elementsProvider;

  private final Provider<ReactionsRepository> reactionsProvider;

  private final Provider<CompanyRepository> companiesProvider;

  private final Provider<SharedModeRepository> sharedModeProvider;

  private final Provider<OfflineServiceLauncher> offlineServiceLauncherProvider;

  /**
   * The amplitude, colour, debug and account providers close the list as arguments fifteen to
   * eighteen. A new dependency needs the matching position in all four parameter lists and in get.
   */
  private final Provider<AmplitudeManager> amplitudeProvider;

  private final Provider<AppColorProvider> appColorProvider;

  private final Provider<DebugRepository> debugProvider;

  private final Provider<AccountRepository> accountProvider;

  /**
   * Stores the providers without calling any of them, so building the factory creates no
   * dependency. Resolution waits until get runs.
   */
  public DependencyInjectionHelper_Factory(Provider<Api> apiProvider,
      Provider<ResourcesRepository> stringsProvider,
      Provider<UserRepository> usersProvider,
      Provider<GroupRepository> groupsProvider,
      Provider<CourseRepository> coursesProvider,
      Provider<AttemptRepository> attemptsProvider,
      Provider<QuestionAnswerRepository> questionAnswersProvider,
      Provider<ImageManagerFactory> imagesProvider,
      Provider<ProgramRepository> programsProvider,
      Provider<CourseElementRepository> elementsProvider,
      Provider<ReactionsRepository> reactionsProvider,
      Provider<CompanyRepository> companiesProvider,
      Provider<SharedModeRepository> sharedModeProvider,
      Provider<OfflineServiceLauncher> offlineServiceLauncherProvider,
      Provider<AmplitudeManager> amplitudeProvider,
      Provider<AppColorProvider> appColorProvider,
      Provider<DebugRepository> debugProvider,
      Provider<AccountRepository> accountProvider) {
    this.apiProvider = apiProvider;
    this.stringsProvider = stringsProvider;
    this.usersProvider = usersProvider;
    this.groupsProvider = groupsProvider;
    this.coursesProvider = coursesProvider;
    this.attemptsProvider = attemptsProvider;
    this.questionAnswersProvider = questionAnswersProvider;
    this.imagesProvider = imagesProvider;
    this.programsProvider = programsProvider;
    this.elementsProvider = elementsProvider;
    this.reactionsProvider = reactionsProvider;
    this.companiesProvider = companiesProvider;
    this.sharedModeProvider = sharedModeProvider;
    this.offlineServiceLauncherProvider = offlineServiceLauncherProvider;
    this.amplitudeProvider = amplitudeProvider;
    this.appColorProvider = appColorProvider;
    this.debugProvider = debugProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public DependencyInjectionHelper get() {
    // Java evaluates arguments left to right, so providers are asked in declaration order. If one
    // throws, the later ones are never asked and no helper is built.
    return newInstance(apiProvider.get(), stringsProvider.get(), usersProvider.get(), groupsProvider.get(), coursesProvider.get(), attemptsProvider.get(), questionAnswersProvider.get(), imagesProvider.get(), programsProvider.get(), elementsProvider.get(), reactionsProvider.get(), companiesProvider.get(), sharedModeProvider.get(), offlineServiceLauncherProvider.get(), amplitudeProvider.get(), appColorProvider.get(), debugProvider.get(), accountProvider.get());
  }

  /**
   * Does the same as the constructor and adds no checks or caching around the providers.
   */
  public static DependencyInjectionHelper_Factory create(Provider<Api> apiProvider,
      Provider<ResourcesRepository> stringsProvider,
      Provider<UserRepository> usersProvider,
      Provider<GroupRepository> groupsProvider,
      Provider<CourseRepository> coursesProvider,
      Provider<AttemptRepository> attemptsProvider,
      Provider<QuestionAnswerRepository> questionAnswersProvider,
      Provider<ImageManagerFactory> imagesProvider,
      Provider<ProgramRepository> programsProvider,
      Provider<CourseElementRepository> elementsProvider,
      Provider<ReactionsRepository> reactionsProvider,
      Provider<CompanyRepository> companiesProvider,
      Provider<SharedModeRepository> sharedModeProvider,
      Provider<OfflineServiceLauncher> offlineServiceLauncherProvider,
      Provider<AmplitudeManager> amplitudeProvider,
      Provider<AppColorProvider> appColorProvider,
      Provider<DebugRepository> debugProvider,
      Provider<AccountRepository> accountProvider) {
    return new DependencyInjectionHelper_Factory(apiProvider, stringsProvider, usersProvider, groupsProvider, coursesProvider, attemptsProvider, questionAnswersProvider, imagesProvider, programsProvider, elementsProvider, reactionsProvider, companiesProvider, sharedModeProvider, offlineServiceLauncherProvider, amplitudeProvider, appColorProvider, debugProvider, accountProvider);
  }

  /**
   * Builds the helper from values that are already resolved, bypassing the providers. The
   * arguments are passed through unchanged and unchecked, so this parameter order must match the
   * helper constructor's order.
   */
  public static DependencyInjectionHelper newInstance(Api api, ResourcesRepository strings,
      UserRepository users, GroupRepository groups, CourseRepository courses,
      AttemptRepository attempts, QuestionAnswerRepository questionAnswers, ImageManagerFactory images,
      ProgramRepository programs, CourseElementRepository elements, ReactionsRepository reactions,
      CompanyRepository companies, SharedModeRepository sharedMode,
      OfflineServiceLauncher offlineServiceLauncher, AmplitudeManager amplitude,
      AppColorProvider appColorProvider, DebugRepository debug, AccountRepository account) {
    // Position alone links each value to its constructor parameter. For example, appColorProvider
    // is sixteenth both here and in the constructor call.
    return new DependencyInjectionHelper(api, strings, users, groups, courses, attempts, questionAnswers, images, programs, elements, reactions, companies, sharedMode, offlineServiceLauncher, amplitude, appColorProvider, debug, account);
  }
}
