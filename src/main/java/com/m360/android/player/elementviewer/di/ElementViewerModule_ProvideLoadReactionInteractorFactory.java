/*
 * Builds a LoadPlayerElementReactionsInteractor through the static
 * ElementViewerModule.provideLoadReactionInteractor. It needs five collaborators: reactions,
 * account and course player repositories, a social visibility helper and a random error picker.
 * One Provider per collaborator is stored at construction. get resolves them in that fixed order
 * and rejects a null interactor. create wraps the constructor, and the static provide method takes
 * ready objects without Providers.
 */
package com.m360.android.player.elementviewer.di;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.reactions.core.boundary.ReactionsRepository;
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository;
import com.m360.android.player.courseplayer.core.interactor.helper.PlayerSocialVisibilityHelper;
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker;
import com.m360.android.player.courseplayer.core.interactor.reactions.LoadPlayerElementReactionsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ElementViewerModule_ProvideLoadReactionInteractorFactory implements Factory<LoadPlayerElementReactionsInteractor> {
  /**
   * The five Provider fields are final and written only by the constructor; get only reads them.
   */
  private final Provider<ReactionsRepository> reactionsRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<CoursePlayerRepository> playerRepositoryProvider;

  private final Provider<PlayerSocialVisibilityHelper> socialHelperProvider;

  private final Provider<RandomErrorPicker> errorPickerProvider;

  public ElementViewerModule_ProvideLoadReactionInteractorFactory(
      Provider<ReactionsRepository> reactionsRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<CoursePlayerRepository> playerRepositoryProvider,
      Provider<PlayerSocialVisibilityHelper> socialHelperProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    this.reactionsRepositoryProvider = reactionsRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.playerRepositoryProvider = playerRepositoryProvider;
    this.socialHelperProvider = socialHelperProvider;
    this.errorPickerProvider = errorPickerProvider;
  }

  @Override
  public LoadPlayerElementReactionsInteractor get() {
    // Each call resolves all five Providers and calls the module method, with no caching in this
    // class.
    return provideLoadReactionInteractor(reactionsRepositoryProvider.get(), accountRepositoryProvider.get(), playerRepositoryProvider.get(), socialHelperProvider.get(), errorPickerProvider.get());
  }

  public static ElementViewerModule_ProvideLoadReactionInteractorFactory create(
      Provider<ReactionsRepository> reactionsRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<CoursePlayerRepository> playerRepositoryProvider,
      Provider<PlayerSocialVisibilityHelper> socialHelperProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    // A new factory is built on each call; none is shared.
    return new ElementViewerModule_ProvideLoadReactionInteractorFactory(reactionsRepositoryProvider, accountRepositoryProvider, playerRepositoryProvider, socialHelperProvider, errorPickerProvider);
  }

  /**
   * The parameters follow the module method's order, which is also the order get resolves the
   * Providers in.
   */
  public static LoadPlayerElementReactionsInteractor provideLoadReactionInteractor(
      ReactionsRepository reactionsRepository, AccountRepository accountRepository,
      CoursePlayerRepository playerRepository, PlayerSocialVisibilityHelper socialHelper,
      RandomErrorPicker errorPicker) {
    // A null interactor from the module throws a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(ElementViewerModule.provideLoadReactionInteractor(reactionsRepository, accountRepository, playerRepository, socialHelper, errorPicker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
