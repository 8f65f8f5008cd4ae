/*
 * Builds a LoadPlayerElementReactionsInteractor from five collaborators: the reactions, account
 * and course player repositories, a social visibility helper and a random error picker. The
 * factory stores one Provider per collaborator. get resolves them in that fixed order and calls
 * ElementViewerModule.Companion.provideLoadReactionInteractor, failing at once on a null result.
 * create is a static shortcut to the constructor, and the static provide method lets callers pass
 * ready objects without any Providers.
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

public final class ElementViewerModule_Companion_ProvideLoadReactionInteractorFactory implements Factory<LoadPlayerElementReactionsInteractor> {
  /**
   * The five Provider fields are final and set only in the constructor; get reads them but never
   * replaces them.
   */
  private final Provider<ReactionsRepository> reactionsRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<CoursePlayerRepository> playerRepositoryProvider;

  private final Provider<PlayerSocialVisibilityHelper> socialHelperProvider;

  private final Provider<RandomErrorPicker> errorPickerProvider;

  public ElementViewerModule_Companion_ProvideLoadReactionInteractorFactory(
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
    // All five Providers are asked on each call, so one call costs five lookups plus the module
    // method, and nothing is cached here.
    return provideLoadReactionInteractor(reactionsRepositoryProvider.get(), accountRepositoryProvider.get(), playerRepositoryProvider.get(), socialHelperProvider.get(), errorPickerProvider.get());
  }

  public static ElementViewerModule_Companion_ProvideLoadReactionInteractorFactory create(
      Provider<ReactionsRepository> reactionsRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<CoursePlayerRepository> playerRepositoryProvider,
      Provider<PlayerSocialVisibilityHelper> socialHelperProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    // Returns a new factory on every call rather than a shared one.
    return new ElementViewerModule_Companion_ProvideLoadReactionInteractorFactory(reactionsRepositoryProvider, accountRepositoryProvider, playerRepositoryProvider, socialHelperProvider, errorPickerProvider);
  }

  /**
   * The parameter order matches both the module method and the order in which get resolves the
   * Providers.
   */
  public static LoadPlayerElementReactionsInteractor provideLoadReactionInteractor(
      ReactionsRepository reactionsRepository, AccountRepository accountRepository,
      CoursePlayerRepository playerRepository, PlayerSocialVisibilityHelper socialHelper,
      RandomErrorPicker errorPicker) {
    // Throws a NullPointerException with the message below if the module returns null, so callers
    // never receive a null interactor.
    return Preconditions.checkNotNull(ElementViewerModule.Companion.provideLoadReactionInteractor(reactionsRepository, accountRepository, playerRepository, socialHelper, errorPicker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
