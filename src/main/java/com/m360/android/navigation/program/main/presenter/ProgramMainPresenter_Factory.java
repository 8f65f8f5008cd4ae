/*
 * Builds ProgramMainPresenter instances from twelve providers covering the view, the session,
 * registration and user interactors, the program repository, the download interactor, the UI and
 * error mappers, the network checker and a coroutine scope. The constructor only stores the
 * providers. get() pulls one value from each, in constructor-parameter order, and passes them to
 * newInstance, which calls the presenter constructor. create() is the static way to obtain the
 * factory, and newInstance can be called directly when every dependency is already at hand.
 * Nothing is cached here, so any reuse of instances depends on how the supplied providers are
 * bound.
 */
package com.m360.android.navigation.program.main.presenter;

import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.core.program.core.interactor.GetRegistrationStateInteractor;
import com.m360.android.core.program.core.interactor.LoadDetailedSessionInteractor;
import com.m360.android.core.program.core.interactor.LoadProgramUsersInteractor;
import com.m360.android.core.programregistration.core.interactor.CancelProgramRegistrationInteractor;
import com.m360.android.core.programregistration.core.interactor.RequestProgramRegistrationInteractor;
import com.m360.android.navigation.program.main.ProgramMainContract;
import com.m360.android.offline.download.core.ProgramDownloadInteractor;
import com.m360.mobile.design.ErrorUiModelMapper;
import com.m360.mobile.util.network.NetworkChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ProgramMainPresenter_Factory implements Factory<ProgramMainPresenter> {
  /**
   * The view comes through a Provider like everything else, so its binding must resolve when get()
   * runs, not when this factory is built.
   */
  private final Provider<ProgramMainContract.View> viewProvider;

  private final Provider<LoadDetailedSessionInteractor> sessionLoaderProvider;

  private final Provider<GetRegistrationStateInteractor> getRegistrationStateProvider;

  private final Provider<RequestProgramRegistrationInteractor> requestProgramRegistrationProvider;

  private final Provider<CancelProgramRegistrationInteractor> cancelProgramRegistrationProvider;

  private final Provider<ProgramRepository> programRepositoryProvider;

  private final Provider<LoadProgramUsersInteractor> programUsersLoaderProvider;

  private final Provider<ProgramDownloadInteractor> downloadInteractorProvider;

  private final Provider<ProgramMainUiMapper> uiMapperProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  private final Provider<ErrorUiModelMapper> errorUiModelMapperProvider;

  /**
   * Scope handed to the presenter as uiScope; which dispatcher or lifetime it carries is decided
   * by whatever binds this provider.
   */
  private final Provider<CoroutineScope> uiScopeProvider;

  public ProgramMainPresenter_Factory(Provider<ProgramMainContract.View> viewProvider,
      Provider<LoadDetailedSessionInteractor> sessionLoaderProvider,
      Provider<GetRegistrationStateInteractor> getRegistrationStateProvider,
      Provider<RequestProgramRegistrationInteractor> requestProgramRegistrationProvider,
      Provider<CancelProgramRegistrationInteractor> cancelProgramRegistrationProvider,
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<LoadProgramUsersInteractor> programUsersLoaderProvider,
      Provider<ProgramDownloadInteractor> downloadInteractorProvider,
      Provider<ProgramMainUiMapper> uiMapperProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<ErrorUiModelMapper> errorUiModelMapperProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    this.viewProvider = viewProvider;
    this.sessionLoaderProvider = sessionLoaderProvider;
    this.getRegistrationStateProvider = getRegistrationStateProvider;
    this.requestProgramRegistrationProvider = requestProgramRegistrationProvider;
    this.cancelProgramRegistrationProvider = cancelProgramRegistrationProvider;
    this.programRepositoryProvider = programRepositoryProvider;
    this.programUsersLoaderProvider = programUsersLoaderProvider;
    this.downloadInteractorProvider = downloadInteractorProvider;
    this.uiMapperProvider = uiMapperProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.errorUiModelMapperProvider = errorUiModelMapperProvider;
    this.uiScopeProvider = uiScopeProvider;
  }

  /**
   * Every call reads all twelve providers afresh, so with unscoped bindings two calls give two
   * presenters that share no dependency instances.
   */
  @Override
  public ProgramMainPresenter get() {
    // Argument order here must track newInstance's parameter list; since every parameter type
    // differs, a mismatch fails to compile rather than silently swapping values.
    return newInstance(viewProvider.get(), sessionLoaderProvider.get(), getRegistrationStateProvider.get(), requestProgramRegistrationProvider.get(), cancelProgramRegistrationProvider.get(), programRepositoryProvider.get(), programUsersLoaderProvider.get(), downloadInteractorProvider.get(), uiMapperProvider.get(), networkCheckerProvider.get(), errorUiModelMapperProvider.get(), uiScopeProvider.get());
  }

  /**
   * Returns a new factory on each call; two factories share nothing beyond the providers passed
   * in.
   */
  public static ProgramMainPresenter_Factory create(
      Provider<ProgramMainContract.View> viewProvider,
      Provider<LoadDetailedSessionInteractor> sessionLoaderProvider,
      Provider<GetRegistrationStateInteractor> getRegistrationStateProvider,
      Provider<RequestProgramRegistrationInteractor> requestProgramRegistrationProvider,
      Provider<CancelProgramRegistrationInteractor> cancelProgramRegistrationProvider,
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<LoadProgramUsersInteractor> programUsersLoaderProvider,
      Provider<ProgramDownloadInteractor> downloadInteractorProvider,
      Provider<ProgramMainUiMapper> uiMapperProvider,
      Provider<NetworkChecker> networkCheckerProvider,
      Provider<ErrorUiModelMapper> errorUiModelMapperProvider,
      Provider<CoroutineScope> uiScopeProvider) {
    return new ProgramMainPresenter_Factory(viewProvider, sessionLoaderProvider, getRegistrationStateProvider, requestProgramRegistrationProvider, cancelProgramRegistrationProvider, programRepositoryProvider, programUsersLoaderProvider, downloadInteractorProvider, uiMapperProvider, networkCheckerProvider, errorUiModelMapperProvider, uiScopeProvider);
  }

  /**
   * Forwards its arguments unchanged to the presenter constructor with no validation, so a null
   * dependency reaches the presenter as null.
   */
  public static ProgramMainPresenter newInstance(ProgramMainContract.View view,
      LoadDetailedSessionInteractor sessionLoader,
      GetRegistrationStateInteractor getRegistrationState,
      RequestProgramRegistrationInteractor requestProgramRegistration,
      CancelProgramRegistrationInteractor cancelProgramRegistration,
      ProgramRepository programRepository, LoadProgramUsersInteractor programUsersLoader,
      ProgramDownloadInteractor downloadInteractor, ProgramMainUiMapper uiMapper,
      NetworkChecker networkChecker, ErrorUiModelMapper errorUiModelMapper,
      CoroutineScope uiScope) {
    return new ProgramMainPresenter(view, sessionLoader, getRegistrationState, requestProgramRegistration, cancelProgramRegistration, programRepository, programUsersLoader, downloadInteractor, uiMapper, networkChecker, errorUiModelMapper, uiScope);
  }
}
