/*
 * Builds a GetForumHighlightsInteractor from three dependencies, a ForumRepository, a
 * PlayerSocialVisibilityHelper and a RandomErrorPicker, each reached through its own Provider. The
 * constructor and create only store the Providers, so nothing is resolved until get runs. get asks
 * each Provider once, in the order declared, and hands the results to
 * ElementViewerModule.Companion.provideForumHighlightsInteractor. The static provide method can
 * also be called directly with ready objects, which skips the Providers.
 */
package com.m360.android.player.elementviewer.di;

import com.m360.android.forum.core.boundary.ForumRepository;
import com.m360.android.player.courseplayer.core.interactor.GetForumHighlightsInteractor;
import com.m360.android.player.courseplayer.core.interactor.helper.PlayerSocialVisibilityHelper;
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementViewerModule_Companion_ProvideForumHighlightsInteractorFactory implements Factory<GetForumHighlightsInteractor> {
  /**
   * The three Provider fields are final and set only in the constructor.
   */
  private final Provider<ForumRepository> forumRepositoryProvider;

  private final Provider<PlayerSocialVisibilityHelper> socialHelperProvider;

  private final Provider<RandomErrorPicker> errorPickerProvider;

  public ElementViewerModule_Companion_ProvideForumHighlightsInteractorFactory(
      Provider<ForumRepository> forumRepositoryProvider,
      Provider<PlayerSocialVisibilityHelper> socialHelperProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    this.forumRepositoryProvider = forumRepositoryProvider;
    this.socialHelperProvider = socialHelperProvider;
    this.errorPickerProvider = errorPickerProvider;
  }

  @Override
  public GetForumHighlightsInteractor get() {
    // Each get resolves all three Providers again, so whether instances are shared depends on how
    // those Providers are scoped, not on this class.
    return provideForumHighlightsInteractor(forumRepositoryProvider.get(), socialHelperProvider.get(), errorPickerProvider.get());
  }

  public static ElementViewerModule_Companion_ProvideForumHighlightsInteractorFactory create(
      Provider<ForumRepository> forumRepositoryProvider,
      Provider<PlayerSocialVisibilityHelper> socialHelperProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    return new ElementViewerModule_Companion_ProvideForumHighlightsInteractorFactory(forumRepositoryProvider, socialHelperProvider, errorPickerProvider);
  }

  public static GetForumHighlightsInteractor provideForumHighlightsInteractor(
      ForumRepository forumRepository, PlayerSocialVisibilityHelper socialHelper,
      RandomErrorPicker errorPicker) {
    // Arguments go to the module method in the same order as its parameters; a null result fails
    // with a NullPointerException.
    return Preconditions.checkNotNull(ElementViewerModule.Companion.provideForumHighlightsInteractor(forumRepository, socialHelper, errorPicker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
