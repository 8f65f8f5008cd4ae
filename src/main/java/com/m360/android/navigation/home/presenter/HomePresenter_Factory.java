/*
 * Creates HomePresenter instances for Dagger from twelve providers. These are the home view, a
 * debug repository, a permission checker and nine interactors: token upload, offline service
 * launch, catalog check, privacy policy check, privacy policy agreement, actionable trainings
 * count, pending validation count, validations access and Amplitude session restore. get() calls
 * every provider once and passes the values to newInstance, which calls the HomePresenter
 * constructor. create() stores the providers, and newInstance builds a presenter from instances
 * the caller already holds. The two validation interactors have the same types that HomeModule's
 * companion factories supply.
 */
package com.m360.android.navigation.home.presenter;

import com.m360.android.catalog.core.interactor.catalog.CheckHasCatalogInteractor;
import com.m360.android.core.account.core.interactor.AgreeToPrivacyPolicyInteractor;
import com.m360.android.core.account.core.interactor.CheckPrivacyPolicyAgreementInteractor;
import com.m360.android.core.account.core.interactor.UploadTokenInteractor;
import com.m360.android.core.amplitude.core.interactor.RestoreAmplitudeSessionIfNeededInteractor;
import com.m360.android.core.debug.core.boundary.DebugRepository;
import com.m360.android.mytrainings.core.interactor.GetActionableTrainingsNumberInteractor;
import com.m360.android.navigation.home.HomeContract;
import com.m360.android.offline.sync.core.interactor.LaunchOfflineServiceInteractor;
import com.m360.android.util.PermissionChecker;
import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor;
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  /**
   * The view comes through a provider like every other dependency. The presenter therefore gets
   * whatever HomeContract.View the provider returns at the moment get() runs, not a value fixed
   * when the factory was built.
   */
  private final Provider<HomeContract.View> viewProvider;

  private final Provider<DebugRepository> debugRepositoryProvider;

  private final Provider<UploadTokenInteractor> tokenUploaderProvider;

  private final Provider<LaunchOfflineServiceInteractor> launchServiceInteractorProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<CheckHasCatalogInteractor> checkHasCatalogInteractorProvider;

  private final Provider<CheckPrivacyPolicyAgreementInteractor> checkPrivacyPolicyAgreementInteractorProvider;

  private final Provider<AgreeToPrivacyPolicyInteractor> agreeToPrivacyPolicyInteractorProvider;

  private final Provider<GetActionableTrainingsNumberInteractor> getActionableTrainingsNumberInteractorProvider;

  private final Provider<GetPendingValidationCountInteractor> getPendingValidationCountInteractorProvider;

  private final Provider<HasAccessToValidationsInteractor> hasAccessToValidationsInteractorProvider;

  private final Provider<RestoreAmplitudeSessionIfNeededInteractor> restoreAmplitudeSessionIfNeededInteractorProvider;

  /**
   * The constructor only stores the twelve providers and resolves none of them. Building the
   * factory therefore cannot fail because a dependency is not yet available; such a failure can
   * only appear later, in get().
   */
  public HomePresenter_Factory(Provider<HomeContract.View> viewProvider,
      Provider<DebugRepository> debugRepositoryProvider,
      Provider<UploadTokenInteractor> tokenUploaderProvider,
      Provider<LaunchOfflineServiceInteractor> launchServiceInteractorProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<CheckHasCatalogInteractor> checkHasCatalogInteractorProvider,
      Provider<CheckPrivacyPolicyAgreementInteractor> checkPrivacyPolicyAgreementInteractorProvider,
      Provider<AgreeToPrivacyPolicyInteractor> agreeToPrivacyPolicyInteractorProvider,
      Provider<GetActionableTrainingsNumberInteractor> getActionableTrainingsNumberInteractorProvider,
      Provider<GetPendingValidationCountInteractor> getPendingValidationCountInteractorProvider,
      Provider<HasAccessToValidationsInteractor> hasAccessToValidationsInteractorProvider,
      Provider<RestoreAmplitudeSessionIfNeededInteractor> restoreAmplitudeSessionIfNeededInteractorProvider) {
    this.viewProvider = viewProvider;
    this.debugRepositoryProvider = debugRepositoryProvider;
    this.tokenUploaderProvider = tokenUploaderProvider;
    this.launchServiceInteractorProvider = launchServiceInteractorProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.checkHasCatalogInteractorProvider = checkHasCatalogInteractorProvider;
    this.checkPrivacyPolicyAgreementInteractorProvider = checkPrivacyPolicyAgreementInteractorProvider;
    this.agreeToPrivacyPolicyInteractorProvider = agreeToPrivacyPolicyInteractorProvider;
    this.getActionableTrainingsNumberInteractorProvider = getActionableTrainingsNumberInteractorProvider;
    this.getPendingValidationCountInteractorProvider = getPendingValidationCountInteractorProvider;
    this.hasAccessToValidationsInteractorProvider = hasAccessToValidationsInteractorProvider;
    this.restoreAmplitudeSessionIfNeededInteractorProvider = restoreAmplitudeSessionIfNeededInteractorProvider;
  }

  @Override
  public HomePresenter get() {
    // The providers are called once per get(), left to right in HomePresenter constructor order,
    // from the view through to the Amplitude session interactor. If one provider throws, the later
    // ones are not called and no presenter is built. Each successful call returns a new
    // HomePresenter.
    return newInstance(viewProvider.get(), debugRepositoryProvider.get(), tokenUploaderProvider.get(), launchServiceInteractorProvider.get(), permissionCheckerProvider.get(), checkHasCatalogInteractorProvider.get(), checkPrivacyPolicyAgreementInteractorProvider.get(), agreeToPrivacyPolicyInteractorProvider.get(), getActionableTrainingsNumberInteractorProvider.get(), getPendingValidationCountInteractorProvider.get(), hasAccessToValidationsInteractorProvider.get(), restoreAmplitudeSessionIfNeededInteractorProvider.get());
  }

  /**
   * This is the static wiring entry point. It wraps the twelve providers in a new factory without
   * resolving any of them.
   */
  public static HomePresenter_Factory create(Provider<HomeContract.View> viewProvider,
      Provider<DebugRepository> debugRepositoryProvider,
      Provider<UploadTokenInteractor> tokenUploaderProvider,
      Provider<LaunchOfflineServiceInteractor> launchServiceInteractorProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<CheckHasCatalogInteractor> checkHasCatalogInteractorProvider,
      Provider<CheckPrivacyPolicyAgreementInteractor> checkPrivacyPolicyAgreementInteractorProvider,
      Provider<AgreeToPrivacyPolicyInteractor> agreeToPrivacyPolicyInteractorProvider,
      Provider<GetActionableTrainingsNumberInteractor> getActionableTrainingsNumberInteractorProvider,
      Provider<GetPendingValidationCountInteractor> getPendingValidationCountInteractorProvider,
      Provider<HasAccessToValidationsInteractor> hasAccessToValidationsInteractorProvider,
      Provider<RestoreAmplitudeSessionIfNeededInteractor> restoreAmplitudeSessionIfNeededInteractorProvider) {
    return new HomePresenter_Factory(viewProvider, debugRepositoryProvider, tokenUploaderProvider, launchServiceInteractorProvider, permissionCheckerProvider, checkHasCatalogInteractorProvider, checkPrivacyPolicyAgreementInteractorProvider, agreeToPrivacyPolicyInteractorProvider, getActionableTrainingsNumberInteractorProvider, getPendingValidationCountInteractorProvider, hasAccessToValidationsInteractorProvider, restoreAmplitudeSessionIfNeededInteractorProvider);
  }

  /**
   * This builds the presenter from instances that are already resolved; get() also routes through
   * it. The argument order must match the HomePresenter constructor, and each of the twelve values
   * is passed on unchanged.
   */
  public static HomePresenter newInstance(HomeContract.View view, DebugRepository debugRepository,
      UploadTokenInteractor tokenUploader, LaunchOfflineServiceInteractor launchServiceInteractor,
      PermissionChecker permissionChecker, CheckHasCatalogInteractor checkHasCatalogInteractor,
      CheckPrivacyPolicyAgreementInteractor checkPrivacyPolicyAgreementInteractor,
      AgreeToPrivacyPolicyInteractor agreeToPrivacyPolicyInteractor,
      GetActionableTrainingsNumberInteractor getActionableTrainingsNumberInteractor,
      GetPendingValidationCountInteractor getPendingValidationCountInteractor,
      HasAccessToValidationsInteractor hasAccessToValidationsInteractor,
      RestoreAmplitudeSessionIfNeededInteractor restoreAmplitudeSessionIfNeededInteractor) {
    return new HomePresenter(view, debugRepository, tokenUploader, launchServiceInteractor, permissionChecker, checkHasCatalogInteractor, checkPrivacyPolicyAgreementInteractor, agreeToPrivacyPolicyInteractor, getActionableTrainingsNumberInteractor, getPendingValidationCountInteractor, hasAccessToValidationsInteractor, restoreAmplitudeSessionIfNeededInteractor);
  }
}
