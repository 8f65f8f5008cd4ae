/*
 * Supplies GetForumHighlightsInteractor, which a static method on CoursePlayerModule builds from a
 * forum repository, a social visibility helper, an error picker and an offline flag. get()
 * resolves the four providers in argument order and passes the values on. The result is
 * null-checked. Unlike the factories in this document that call CoursePlayerModule.Companion, this
 * one calls the method on CoursePlayerModule directly.
 */
package com.m360.android.player.courseplayer.di;

import com.m360.android.forum.core.boundary.ForumRepository;
import com.m360.android.player.courseplayer.core.interactor.GetForumHighlightsInteractor;
import com.m360.android.player.courseplayer.core.interactor.helper.PlayerSocialVisibilityHelper;
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoursePlayerModule_ProvideForumHighlightsInteractorFactory implements Factory<GetForumHighlightsInteractor> {
  private final Provider<ForumRepository> forumRepositoryProvider;

  private final Provider<PlayerSocialVisibilityHelper> socialHelperProvider;

  private final Provider<RandomErrorPicker> errorPickerProvider;

  /**
   * Unboxed to a boolean in get(), so a null Boolean from this provider throws
   * NullPointerException before the interactor is built.
   */
  private final Provider<Boolean> isOfflineProvider;

  public CoursePlayerModule_ProvideForumHighlightsInteractorFactory(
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
    // Each call asks every provider again. Whether the same repository, helper or picker instances
    // come back depends on how those providers are bound, not on this class.
    return provideForumHighlightsInteractor(forumRepositoryProvider.get(), socialHelperProvider.get(), errorPickerProvider.get(), isOfflineProvider.get());
  }

  public static CoursePlayerModule_ProvideForumHighlightsInteractorFactory create(
      Provider<ForumRepository> forumRepositoryProvider,
      Provider<PlayerSocialVisibilityHelper> socialHelperProvider,
      Provider<RandomErrorPicker> errorPickerProvider, Provider<Boolean> isOfflineProvider) {
    return new CoursePlayerModule_ProvideForumHighlightsInteractorFactory(forumRepositoryProvider, socialHelperProvider, errorPickerProvider, isOfflineProvider);
  }

  public static GetForumHighlightsInteractor provideForumHighlightsInteractor(
      ForumRepository forumRepository, PlayerSocialVisibilityHelper socialVisibilityHelper,
      RandomErrorPicker errorPicker, boolean isOffline) {
    // A null interactor from the module method is turned into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(CoursePlayerModule.provideForumHighlightsInteractor(forumRepository, socialVisibilityHelper, errorPicker, isOffline), "Cannot return null from a non-@Nullable @Provides method");
  }
}
