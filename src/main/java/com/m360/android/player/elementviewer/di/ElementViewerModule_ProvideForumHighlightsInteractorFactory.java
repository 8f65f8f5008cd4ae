/*
 * Builds a GetForumHighlightsInteractor by calling the static
 * ElementViewerModule.provideForumHighlightsInteractor with a ForumRepository, a
 * PlayerSocialVisibilityHelper and a RandomErrorPicker. The constructor and create only keep the
 * three Providers. get resolves them once each, in the order declared, and forwards the results.
 * The static provide method accepts ready objects, so callers can build the interactor without any
 * Provider.
 */
package com.m360.android.player.elementviewer.di;

import com.m360.android.forum.core.boundary.ForumRepository;
import com.m360.android.player.courseplayer.core.interactor.GetForumHighlightsInteractor;
import com.m360.android.player.courseplayer.core.interactor.helper.PlayerSocialVisibilityHelper;
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementViewerModule_ProvideForumHighlightsInteractorFactory implements Factory<GetForumHighlightsInteractor> {
  /**
   * The three Provider fields are final and assigned only in the constructor, so a factory's
   * sources never change.
   */
  private final Provider<ForumRepository> forumRepositoryProvider;

  private final Provider<PlayerSocialVisibilityHelper> socialHelperProvider;

  private final Provider<RandomErrorPicker> errorPickerProvider;

  public ElementViewerModule_ProvideForumHighlightsInteractorFactory(
      Provider<ForumRepository> forumRepositoryProvider,
      Provider<PlayerSocialVisibilityHelper> socialHelperProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    this.forumRepositoryProvider = forumRepositoryProvider;
    this.socialHelperProvider = socialHelperProvider;
    this.errorPickerProvider = errorPickerProvider;
  }

  @Override
  public GetForumHighlightsInteractor get() {
    // Every call re-resolves the three Providers and calls the module again; any sharing of
    // instances comes from the Providers' own scoping.
    return provideForumHighlightsInteractor(forumRepositoryProvider.get(), socialHelperProvider.get(), errorPickerProvider.get());
  }

  public static ElementViewerModule_ProvideForumHighlightsInteractorFactory create(
      Provider<ForumRepository> forumRepositoryProvider,
      Provider<PlayerSocialVisibilityHelper> socialHelperProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    return new ElementViewerModule_ProvideForumHighlightsInteractorFactory(forumRepositoryProvider, socialHelperProvider, errorPickerProvider);
  }

  public static GetForumHighlightsInteractor provideForumHighlightsInteractor(
      ForumRepository forumRepository, PlayerSocialVisibilityHelper socialHelper,
      RandomErrorPicker errorPicker) {
    // The argument order must match the module method's parameters; a null result throws a
    // NullPointerException.
    return Preconditions.checkNotNull(ElementViewerModule.provideForumHighlightsInteractor(forumRepository, socialHelper, errorPicker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
