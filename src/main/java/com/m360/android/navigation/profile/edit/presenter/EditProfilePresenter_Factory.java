/*
 * Builds EditProfilePresenter objects from seven providers: the view, the flow controller, the UI
 * model mapper, a LoadDetailedMeInteractor, and interactors for updating the profile, the portrait
 * and the banner. The constructor or create only stores the providers, and nothing is resolved
 * until get is called. get pulls one value from each provider and hands all seven to newInstance.
 * newInstance forwards them unchanged to the presenter constructor. As a result, every get yields
 * a new presenter, while each dependency lives as long as its own binding's scope allows.
 */
package com.m360.android.navigation.profile.edit.presenter;

import com.m360.android.core.user.core.interactor.LoadDetailedMeInteractor;
import com.m360.android.core.user.core.interactor.UpdateBannerInteractor;
import com.m360.android.core.user.core.interactor.UpdatePortraitInteractor;
import com.m360.android.core.user.core.interactor.UpdateProfileInteractor;
import com.m360.android.navigation.profile.edit.EditProfileContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfilePresenter_Factory implements Factory<EditProfilePresenter> {
  private final Provider<EditProfileContract.View> viewProvider;

  private final Provider<EditProfileContract.FlowController> flowControllerProvider;

  private final Provider<EditProfileUiModelMapper> uiModelMapperProvider;

  /**
   * Holds the provider of the LoadDetailedMeInteractor; it is passed to the presenter under the
   * parameter name meLoader.
   */
  private final Provider<LoadDetailedMeInteractor> meLoaderProvider;

  private final Provider<UpdateProfileInteractor> updateProfileInteractorProvider;

  private final Provider<UpdatePortraitInteractor> updatePortraitInteractorProvider;

  private final Provider<UpdateBannerInteractor> updateBannerInteractorProvider;

  public EditProfilePresenter_Factory(Provider<EditProfileContract.View> viewProvider,
      Provider<EditProfileContract.FlowController> flowControllerProvider,
      Provider<EditProfileUiModelMapper> uiModelMapperProvider,
      Provider<LoadDetailedMeInteractor> meLoaderProvider,
      Provider<UpdateProfileInteractor> updateProfileInteractorProvider,
      Provider<UpdatePortraitInteractor> updatePortraitInteractorProvider,
      Provider<UpdateBannerInteractor> updateBannerInteractorProvider) {
    this.viewProvider = viewProvider;
    this.flowControllerProvider = flowControllerProvider;
    this.uiModelMapperProvider = uiModelMapperProvider;
    this.meLoaderProvider = meLoaderProvider;
    this.updateProfileInteractorProvider = updateProfileInteractorProvider;
    this.updatePortraitInteractorProvider = updatePortraitInteractorProvider;
    this.updateBannerInteractorProvider = updateBannerInteractorProvider;
  }

  @Override
  public EditProfilePresenter get() {
    // All seven get calls run on every invocation, in the order of newInstance's parameters. If
    // any provider throws, creation stops before the presenter constructor runs.
    return newInstance(viewProvider.get(), flowControllerProvider.get(), uiModelMapperProvider.get(), meLoaderProvider.get(), updateProfileInteractorProvider.get(), updatePortraitInteractorProvider.get(), updateBannerInteractorProvider.get());
  }

  public static EditProfilePresenter_Factory create(
      Provider<EditProfileContract.View> viewProvider,
      Provider<EditProfileContract.FlowController> flowControllerProvider,
      Provider<EditProfileUiModelMapper> uiModelMapperProvider,
      Provider<LoadDetailedMeInteractor> meLoaderProvider,
      Provider<UpdateProfileInteractor> updateProfileInteractorProvider,
      Provider<UpdatePortraitInteractor> updatePortraitInteractorProvider,
      Provider<UpdateBannerInteractor> updateBannerInteractorProvider) {
    return new EditProfilePresenter_Factory(viewProvider, flowControllerProvider, uiModelMapperProvider, meLoaderProvider, updateProfileInteractorProvider, updatePortraitInteractorProvider, updateBannerInteractorProvider);
  }

  /**
   * Static entry point for callers that already hold all seven dependencies. Every parameter has a
   * distinct type, so passing arguments in the wrong order fails to compile instead of silently
   * wiring the wrong object.
   */
  public static EditProfilePresenter newInstance(EditProfileContract.View view,
      EditProfileContract.FlowController flowController,
      EditProfileUiModelMapper uiModelMapper, LoadDetailedMeInteractor meLoader,
      UpdateProfileInteractor updateProfileInteractor,
      UpdatePortraitInteractor updatePortraitInteractor,
      UpdateBannerInteractor updateBannerInteractor) {
    return new EditProfilePresenter(view, flowController, uiModelMapper, meLoader, updateProfileInteractor, updatePortraitInteractor, updateBannerInteractor);
  }
}
