/*
 * Supplies GetForumHighlightsInteractor through the module companion from a forum repository, a
 * social visibility helper, a random error picker and an offline flag. The constructor and
 * create() keep the four providers only. Every get() resolves each of them in that order, calls
 * the companion's provideForumHighlightsInteractor and checks the result for null before returning
 * it. No instance is kept, so every call rebuilds its inputs and the interactor, subject to how
 * the providers are scoped.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.forum.core.boundary.ForumRepository;
import com.m360.android.player.courseplayer.core.interactor.GetForumHighlightsInteractor;
import com.m360.android.player.courseplayer.core.interactor.helper.PlayerSocialVisibilityHelper;
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoursePlayerModule_Companion_ProvideForumHighlightsInteractorFactory implements Factory<GetForumHighlightsInteractor> {
  private final Provider<ForumRepository> forumRepositoryProvider;

  private final Provider<PlayerSocialVisibilityHelper> socialHelperProvider;

  private final Provider<RandomErrorPicker> errorPickerProvider;

  /**
   * Read as a Boolean and unboxed into the boolean parameter of provideForumHighlightsInteractor,
   * so a null value throws NullPointerException during get().
   */
  private final Provider<Boolean> isOfflineProvider;

  public CoursePlayerModule_Companion_ProvideForumHighlightsInteractorFactory(
      Provider<ForumRepository> forumRepositoryProvider,
      Provider<PlayerSocialVisibilityHelper> socialHelperProvider,
      Provider<RandomErrorPicker> errorPickerProvider, Provider<Boolean> isOfflineProvider) {
    this.forumRepositoryProvider = forumRepositoryProvider;
    this.socialHelperProvider = socialHelperProvider;
    this.errorPickerProvider = errorPickerProvider;
    this.isOfflineProvider = isOfflineProvider;
  }

  @Override
  public GetForumHighlightsInteractor get() {
    // The helper and the error picker are built even when the flag is true, since all providers
    // are resolved before the companion sees the flag.
    return provideForumHighlightsInteractor(forumRepositoryProvider.get(), socialHelperProvider.get(), errorPickerProvider.get(), isOfflineProvider.get());
  }

  public static CoursePlayerModule_Companion_ProvideForumHighlightsInteractorFactory create(
      Provider<ForumRepository> forumRepositoryProvider,
      Provider<PlayerSocialVisibilityHelper> socialHelperProvider,
      Provider<RandomErrorPicker> errorPickerProvider, Provider<Boolean> isOfflineProvider) {
    return new CoursePlayerModule_Companion_ProvideForumHighlightsInteractorFactory(forumRepositoryProvider, socialHelperProvider, errorPickerProvider, isOfflineProvider);
  }

  public static GetForumHighlightsInteractor provideForumHighlightsInteractor(
      ForumRepository forumRepository, PlayerSocialVisibilityHelper socialHelper,
      RandomErrorPicker errorPicker, boolean isOffline) {
    return Preconditions.checkNotNull(CoursePlayerModule.Companion.provideForumHighlightsInteractor(forumRepository, socialHelper, errorPicker, isOffline), "Cannot return null from a non-@Nullable @Provides method");
  }
}
