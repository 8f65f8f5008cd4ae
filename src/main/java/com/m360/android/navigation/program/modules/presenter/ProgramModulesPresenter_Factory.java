/*
 * Builds ProgramModulesPresenter instances from eight providers. get pulls one value from each
 * provider, in constructor order, and passes them to newInstance, which calls the presenter's
 * constructor. The view, a coroutine scope for UI work, the UI model mapper, the session loader,
 * the classroom navigator, player analytics, the language updater and the locale repository all
 * reach the presenter this way. create builds the factory for the dependency graph, while
 * newInstance lets callers build a presenter from values they already hold.
 */
package com.m360.android.navigation.program.modules.presenter;

import com.m360.android.core.program.core.interactor.LoadDetailedSessionInteractor;
import com.m360.android.navigation.program.modules.ProgramModulesContract;
import com.m360.mobile.classroom.navigation.ClassroomNavigator;
import com.m360.mobile.player.analytics.PlayerAnalytics;
import com.m360.mobile.player.course.core.interactor.UpdateLanguageInteractor;
import com.m360.mobile.util.LocaleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ProgramModulesPresenter_Factory implements Factory<ProgramModulesPresenter> {
  private final Provider<ProgramModulesContract.View> viewProvider;

  /**
   * Scope the presenter is handed for its UI work; its dispatcher and lifetime are set by whatever
   * binds it.
   */
  private final Provider<CoroutineScope> uiScopeProvider;

  private final Provider<ProgramModulesUiModelMapper> uiModelMapperProvider;

  private final Provider<LoadDetailedSessionInteractor> sessionLoaderProvider;

  private final Provider<ClassroomNavigator> navigatorProvider;

  private final Provider<PlayerAnalytics> playerAnalyticsProvider;

  private final Provider<UpdateLanguageInteractor> updateLanguageInteractorProvider;

  private final Provider<LocaleRepository> localeRepositoryProvider;

  /**
   * Stores the providers only; none is queried until get runs.
   */
  public ProgramModulesPresenter_Factory(Provider<ProgramModulesContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<ProgramModulesUiModelMapper> uiModelMapperProvider,
      Provider<LoadDetailedSessionInteractor> sessionLoaderProvider,
      Provider<ClassroomNavigator> navigatorProvider,
      Provider<PlayerAnalytics> playerAnalyticsProvider,
      Provider<UpdateLanguageInteractor> updateLanguageInteractorProvider,
      Provider<LocaleRepository> localeRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.uiModelMapperProvider = uiModelMapperProvider;
    this.sessionLoaderProvider = sessionLoaderProvider;
    this.navigatorProvider = navigatorProvider;
    this.playerAnalyticsProvider = playerAnalyticsProvider;
    this.updateLanguageInteractorProvider = updateLanguageInteractorProvider;
    this.localeRepositoryProvider = localeRepositoryProvider;
  }

  /**
   * Creates a new presenter on every call, since newInstance always uses new; only the
   * dependencies may be shared, depending on each provider's binding.
   */
  @Override
  public ProgramModulesPresenter get() {
    return newInstance(viewProvider.get(), uiScopeProvider.get(), uiModelMapperProvider.get(), sessionLoaderProvider.get(), navigatorProvider.get(), playerAnalyticsProvider.get(), updateLanguageInteractorProvider.get(), localeRepositoryProvider.get());
  }

  public static ProgramModulesPresenter_Factory create(
      Provider<ProgramModulesContract.View> viewProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<ProgramModulesUiModelMapper> uiModelMapperProvider,
      Provider<LoadDetailedSessionInteractor> sessionLoaderProvider,
      Provider<ClassroomNavigator> navigatorProvider,
      Provider<PlayerAnalytics> playerAnalyticsProvider,
      Provider<UpdateLanguageInteractor> updateLanguageInteractorProvider,
      Provider<LocaleRepository> localeRepositoryProvider) {
    return new ProgramModulesPresenter_Factory(viewProvider, uiScopeProvider, uiModelMapperProvider, sessionLoaderProvider, navigatorProvider, playerAnalyticsProvider, updateLanguageInteractorProvider, localeRepositoryProvider);
  }

  /**
   * Arguments are forwarded in the same order as the constructor parameters. Adding a presenter
   * dependency needs a new field, a new constructor and create parameter, and a matching argument
   * here.
   */
  public static ProgramModulesPresenter newInstance(ProgramModulesContract.View view,
      CoroutineScope uiScope, ProgramModulesUiModelMapper uiModelMapper,
      LoadDetailedSessionInteractor sessionLoader, ClassroomNavigator navigator,
      PlayerAnalytics playerAnalytics, UpdateLanguageInteractor updateLanguageInteractor,
      LocaleRepository localeRepository) {
    return new ProgramModulesPresenter(view, uiScope, uiModelMapper, sessionLoader, navigator, playerAnalytics, updateLanguageInteractor, localeRepository);
  }
}
