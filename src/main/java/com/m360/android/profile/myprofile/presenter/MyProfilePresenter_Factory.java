/*
 * Creates MyProfilePresenter objects from eleven providers: a UI CoroutineScope, the contract's
 * View, a detailed-profile loader, a header mapper, five navigators and two validation
 * interactors. The constructor and create() only store the providers and call none of them. get()
 * resolves every provider in a fixed order and forwards the values to newInstance, which calls the
 * presenter constructor with the same argument order.
 */
package com.m360.android.profile.myprofile.presenter;

import com.m360.android.navigation.GroupsNavigator;
import com.m360.android.navigation.SettingsNavigator;
import com.m360.android.navigation.TrainingsNavigator;
import com.m360.android.navigation.UserFeedNavigator;
import com.m360.android.profile.myprofile.MyProfileContract;
import com.m360.android.profile.myprofile.core.interactor.LoadDetailedMeInteractor;
import com.m360.android.profile.userprofile.ui.UserHeaderUiModelMapper;
import com.m360.android.validations.ui.ValidationsNavigator;
import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor;
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MyProfilePresenter_Factory implements Factory<MyProfilePresenter> {
  private final Provider<CoroutineScope> uiScopeProvider;

  /**
   * The view comes through a provider like every other dependency, so the presenter gets whatever
   * View binding the graph holds at the moment get() runs.
   */
  private final Provider<MyProfileContract.View> viewProvider;

  private final Provider<LoadDetailedMeInteractor> detailedMeLoaderProvider;

  private final Provider<UserHeaderUiModelMapper> userHeaderUiModelMapperProvider;

  private final Provider<SettingsNavigator> settingsNavigatorProvider;

  private final Provider<TrainingsNavigator> trainingsNavigatorProvider;

  private final Provider<UserFeedNavigator> userFeedNavigatorProvider;

  private final Provider<GroupsNavigator> groupsNavigatorProvider;

  /**
   * This interactor type and the access-check interactor type below are the types returned by the
   * MyProfileModule companion factories, which build them from Koin.
   */
  private final Provider<GetPendingValidationCountInteractor> pendingValidationsInteractorProvider;

  private final Provider<ValidationsNavigator> validationsNavigatorProvider;

  private final Provider<HasAccessToValidationsInteractor> hasAccessToValidationsInteractorProvider;

  /**
   * Only stores the providers and calls none of them. No dependency is created until get(), so
   * building the factory has no side effects.
   */
  public MyProfilePresenter_Factory(Provider<CoroutineScope> uiScopeProvider,
      Provider<MyProfileContract.View> viewProvider,
      Provider<LoadDetailedMeInteractor> detailedMeLoaderProvider,
      Provider<UserHeaderUiModelMapper> userHeaderUiModelMapperProvider,
      Provider<SettingsNavigator> settingsNavigatorProvider,
      Provider<TrainingsNavigator> trainingsNavigatorProvider,
      Provider<UserFeedNavigator> userFeedNavigatorProvider,
      Provider<GroupsNavigator> groupsNavigatorProvider,
      Provider<GetPendingValidationCountInteractor> pendingValidationsInteractorProvider,
      Provider<ValidationsNavigator> validationsNavigatorProvider,
      Provider<HasAccessToValidationsInteractor> hasAccessToValidationsInteractorProvider) {
    this.uiScopeProvider = uiScopeProvider;
    this.viewProvider = viewProvider;
    this.detailedMeLoaderProvider = detailedMeLoaderProvider;
    this.userHeaderUiModelMapperProvider = userHeaderUiModelMapperProvider;
    this.settingsNavigatorProvider = settingsNavigatorProvider;
    this.trainingsNavigatorProvider = trainingsNavigatorProvider;
    this.userFeedNavigatorProvider = userFeedNavigatorProvider;
    this.groupsNavigatorProvider = groupsNavigatorProvider;
    this.pendingValidationsInteractorProvider = pendingValidationsInteractorProvider;
    this.validationsNavigatorProvider = validationsNavigatorProvider;
    this.hasAccessToValidationsInteractorProvider = hasAccessToValidationsInteractorProvider;
  }

  /**
   * Each call resolves all eleven providers and builds a new presenter. Two calls give two
   * presenters, and they share a dependency only if its provider returns the same object both
   * times.
   */
  @Override
  public MyProfilePresenter get() {
    return newInstance(uiScopeProvider.get(), viewProvider.get(), detailedMeLoaderProvider.get(), userHeaderUiModelMapperProvider.get(), settingsNavigatorProvider.get(), trainingsNavigatorProvider.get(), userFeedNavigatorProvider.get(), groupsNavigatorProvider.get(), pendingValidationsInteractorProvider.get(), validationsNavigatorProvider.get(), hasAccessToValidationsInteractorProvider.get());
  }

  /**
   * Static entry point that does the same as the public constructor, wrapping the providers
   * without resolving them.
   */
  public static MyProfilePresenter_Factory create(Provider<CoroutineScope> uiScopeProvider,
      Provider<MyProfileContract.View> viewProvider,
      Provider<LoadDetailedMeInteractor> detailedMeLoaderProvider,
      Provider<UserHeaderUiModelMapper> userHeaderUiModelMapperProvider,
      Provider<SettingsNavigator> settingsNavigatorProvider,
      Provider<TrainingsNavigator> trainingsNavigatorProvider,
      Provider<UserFeedNavigator> userFeedNavigatorProvider,
      Provider<GroupsNavigator> groupsNavigatorProvider,
      Provider<GetPendingValidationCountInteractor> pendingValidationsInteractorProvider,
      Provider<ValidationsNavigator> validationsNavigatorProvider,
      Provider<HasAccessToValidationsInteractor> hasAccessToValidationsInteractorProvider) {
    return new MyProfilePresenter_Factory(uiScopeProvider, viewProvider, detailedMeLoaderProvider, userHeaderUiModelMapperProvider, settingsNavigatorProvider, trainingsNavigatorProvider, userFeedNavigatorProvider, groupsNavigatorProvider, pendingValidationsInteractorProvider, validationsNavigatorProvider, hasAccessToValidationsInteractorProvider);
  }

  /**
   * Arguments go to the presenter constructor by position. A new dependency has to be added in the
   * same place in the field list, both constructors, create(), get() and this call.
   */
  public static MyProfilePresenter newInstance(CoroutineScope uiScope, MyProfileContract.View view,
      LoadDetailedMeInteractor detailedMeLoader,
      UserHeaderUiModelMapper userHeaderUiModelMapper, SettingsNavigator settingsNavigator,
      TrainingsNavigator trainingsNavigator, UserFeedNavigator userFeedNavigator,
      GroupsNavigator groupsNavigator,
      GetPendingValidationCountInteractor pendingValidationsInteractor,
      ValidationsNavigator validationsNavigator,
      HasAccessToValidationsInteractor hasAccessToValidationsInteractor) {
    // Every parameter here has its own declared type, so a mismatch with the constructor's
    // parameter order is usually a compile error and not a silent swap of values.
    return new MyProfilePresenter(uiScope, view, detailedMeLoader, userHeaderUiModelMapper, settingsNavigator, trainingsNavigator, userFeedNavigator, groupsNavigator, pendingValidationsInteractor, validationsNavigator, hasAccessToValidationsInteractor);
  }
}
