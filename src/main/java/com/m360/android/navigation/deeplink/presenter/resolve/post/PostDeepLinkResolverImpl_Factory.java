/*
 * Supplies PostDeepLinkResolverImpl objects to Dagger by taking an AccountRepository and a
 * ForumApi from two stored providers and passing them to the resolver's constructor. create()
 * wires the providers once. Each later get() resolves both dependencies again and builds a new
 * resolver through newInstance, which callers can also use directly when they already hold the
 * dependencies.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.post;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.forum.data.api.ForumApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostDeepLinkResolverImpl_Factory implements Factory<PostDeepLinkResolverImpl> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ForumApi> backendProvider;

  public PostDeepLinkResolverImpl_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<ForumApi> backendProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.backendProvider = backendProvider;
  }

  @Override
  public PostDeepLinkResolverImpl get() {
    // Java evaluates arguments left to right, so the account repository provider is asked before
    // the backend provider.
    return newInstance(accountRepositoryProvider.get(), backendProvider.get());
  }

  public static PostDeepLinkResolverImpl_Factory create(
      Provider<AccountRepository> accountRepositoryProvider, Provider<ForumApi> backendProvider) {
    return new PostDeepLinkResolverImpl_Factory(accountRepositoryProvider, backendProvider);
  }

  public static PostDeepLinkResolverImpl newInstance(AccountRepository accountRepository,
      ForumApi backend) {
    return new PostDeepLinkResolverImpl(accountRepository, backend);
  }
}
