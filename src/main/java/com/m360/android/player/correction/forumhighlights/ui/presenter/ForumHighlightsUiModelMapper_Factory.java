/*
 * Dagger factory for ForumHighlightsUiModelMapper, built from a UserImageFactory provider and an
 * AccountRepository provider that are held unresolved until get is called.
 */
package com.m360.android.player.correction.forumhighlights.ui.presenter;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.user.ui.image.UserImageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForumHighlightsUiModelMapper_Factory implements Factory<ForumHighlightsUiModelMapper> {
  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public ForumHighlightsUiModelMapper_Factory(
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  /**
   * Each call fetches both dependencies and constructs a new mapper; the factory keeps no instance
   * of its own.
   */
  @Override
  public ForumHighlightsUiModelMapper get() {
    return newInstance(userImageFactoryProvider.get(), accountRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor; it stores the two providers and resolves nothing.
   */
  public static ForumHighlightsUiModelMapper_Factory create(
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new ForumHighlightsUiModelMapper_Factory(userImageFactoryProvider, accountRepositoryProvider);
  }

  /**
   * Builds a mapper from dependencies already in hand, bypassing the providers.
   */
  public static ForumHighlightsUiModelMapper newInstance(UserImageFactory userImageFactory,
      AccountRepository accountRepository) {
    return new ForumHighlightsUiModelMapper(userImageFactory, accountRepository);
  }
}
