/*
 * Builds ProgramDetailsPresenter instances from eleven providers. They cover the view, the UI
 * scope, a UI-model mapper, the detailed-program loader, the registration-state lookup,
 * registration request and cancellation, the download center, an AmplitudeManagerImpl, and the
 * account and program repositories. create stores the providers, get resolves every one of them
 * and passes the results to newInstance, and newInstance holds the only call to the presenter
 * constructor. Every argument has a distinct type, so a swapped order fails to compile rather than
 * silently routing a dependency into the wrong slot.
 */
package com.m360.android.navigation.program.details.presenter;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.amplitude.AmplitudeManagerImpl;
import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.core.program.core.interactor.GetRegistrationStateInteractor;
import com.m360.android.core.program.core.interactor.LoadDetailedProgramInteractor;
import com.m360.android.core.programregistration.core.interactor.CancelProgramRegistrationInteractor;
import com.m360.android.core.programregistration.core.interactor.RequestProgramRegistrationInteractor;
import com.m360.android.navigation.program.details.ProgramDetailsContract;
import com.m360.android.offline.download.DownloadCenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ProgramDetailsPresenter_Factory implements Factory<ProgramDetailsPresenter> {
  private final Provider<ProgramDetailsContract.View> viewProvider;

  private final Provider<CoroutineScope> uiScopeProvider;

  /**
   * A ProgramDetailsUiModelMapper_Factory can fill this slot, since it is itself a Provider of
   * this type and builds the mapper from its own four dependencies.
   */
  private final Provider<ProgramDetailsUiModelMapper> uiModelMapperProvider;

  private final Provider<LoadDetailedProgramInteractor> programLoaderProvider;

  private final Provider<GetRegistrationStateInteractor> getRegistrationStateProvider;

  private final Provider<RequestProgramRegistrationInteractor> requestProgramRegistrationProvider;

  private final Provider<CancelProgramRegistrationInteractor> cancelProgramRegistrationProvider;

  private final Provider<DownloadCenter> downloadCenterProvider;

  /**
   * This provider is keyed on the concrete AmplitudeManagerImpl class, so that class itself must
   * be supplied. A binding for only the AmplitudeManager interface does not satisfy it.
   */
  private final Provider<AmplitudeManagerImpl> amplitudeManagerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ProgramRepository> programRepositoryProvider;

  /**
   * The providers are stored without checks, so a null one surfaces only as a NullPointerException
   * on the first call to get.
   */
  public ProgramDetailsPresenter_Factory(Provider<ProgramDetailsContract.View> viewProvider,
      Provider<CoroutineScope> uiScopeProvider,
      Provider<ProgramDetailsUiModelMapper> uiModelMapperProvider,
      Provider<LoadDetailedProgramInteractor> programLoaderProvider,
      Provider<GetRegistrationStateInteractor> getRegistrationStateProvider,
      Provider<RequestProgramRegistrationInteractor> requestProgramRegistrationProvider,
      Provider<CancelProgramRegistrationInteractor> cancelProgramRegistrationProvider,
      Provider<DownloadCenter> downloadCenterProvider,
      Provider<AmplitudeManagerImpl> amplitudeManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ProgramRepository> programRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.uiScopeProvider = uiScopeProvider;
    this.uiModelMapperProvider = uiModelMapperProvider;
    this.programLoaderProvider = programLoaderProvider;
    this.getRegistrationStateProvider = getRegistrationStateProvider;
    this.requestProgramRegistrationProvider = requestProgramRegistrationProvider;
    this.cancelProgramRegistrationProvider = cancelProgramRegistrationProvider;
    this.downloadCenterProvider = downloadCenterProvider;
    this.amplitudeManagerProvider = amplitudeManagerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.programRepositoryProvider = programRepositoryProvider;
  }

  @Override
  public ProgramDetailsPresenter get() {
    // All eleven providers are asked on every call, left to right in the order written. A provider
    // that blocks or throws therefore delays or aborts the whole construction. Nothing is kept
    // between calls, so each call yields a new presenter.
    return newInstance(viewProvider.get(), uiScopeProvider.get(), uiModelMapperProvider.get(), programLoaderProvider.get(), getRegistrationStateProvider.get(), requestProgramRegistrationProvider.get(), cancelProgramRegistrationProvider.get(), downloadCenterProvider.get(), amplitudeManagerProvider.get(), accountRepositoryProvider.get(), programRepositoryProvider.get());
  }

  public static ProgramDetailsPresenter_Factory create(
      Provider<ProgramDetailsContract.View> viewProvider, Provider<CoroutineScope> uiScopeProvider,
      Provider<ProgramDetailsUiModelMapper> uiModelMapperProvider,
      Provider<LoadDetailedProgramInteractor> programLoaderProvider,
      Provider<GetRegistrationStateInteractor> getRegistrationStateProvider,
      Provider<RequestProgramRegistrationInteractor> requestProgramRegistrationProvider,
      Provider<CancelProgramRegistrationInteractor> cancelProgramRegistrationProvider,
      Provider<DownloadCenter> downloadCenterProvider,
      Provider<AmplitudeManagerImpl> amplitudeManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ProgramRepository> programRepositoryProvider) {
    return new ProgramDetailsPresenter_Factory(viewProvider, uiScopeProvider, uiModelMapperProvider, programLoaderProvider, getRegistrationStateProvider, requestProgramRegistrationProvider, cancelProgramRegistrationProvider, downloadCenterProvider, amplitudeManagerProvider, accountRepositoryProvider, programRepositoryProvider);
  }

  /**
   * This method takes already-built values, so a caller holding its own instances can construct
   * the presenter without any provider.
   */
  public static ProgramDetailsPresenter newInstance(ProgramDetailsContract.View view,
      CoroutineScope uiScope, ProgramDetailsUiModelMapper uiModelMapper,
      LoadDetailedProgramInteractor programLoader,
      GetRegistrationStateInteractor getRegistrationState,
      RequestProgramRegistrationInteractor requestProgramRegistration,
      CancelProgramRegistrationInteractor cancelProgramRegistration,
      DownloadCenter downloadCenter, AmplitudeManagerImpl amplitudeManager,
      AccountRepository accountRepository, ProgramRepository programRepository) {
    return new ProgramDetailsPresenter(view, uiScope, uiModelMapper, programLoader, getRegistrationState, requestProgramRegistration, cancelProgramRegistration, downloadCenter, amplitudeManager, accountRepository, programRepository);
  }
}
