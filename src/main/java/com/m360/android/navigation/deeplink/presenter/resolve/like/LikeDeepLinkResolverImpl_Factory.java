/*
 * Creates LikeDeepLinkResolverImpl objects for dependency injection. Each one is built from an
 * AccountRepository, a Service360Interface backend and a PostDeepLinkResolver. The three providers
 * are held from construction and queried once each per get call, in that order. The results are
 * passed through newInstance, which builds a fresh resolver every time.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.like;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.network.apiinterface.Service360Interface;
import com.m360.android.navigation.deeplink.presenter.resolve.post.PostDeepLinkResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikeDeepLinkResolverImpl_Factory implements Factory<LikeDeepLinkResolverImpl> {
  /**
   * Source of the account repository given to each new resolver.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<Service360Interface> backendProvider;

  /**
   * Source of the PostDeepLinkResolver that each LikeDeepLinkResolverImpl receives alongside the
   * account repository and backend.
   */
  private final Provider<PostDeepLinkResolver> postDeepLinkResolverProvider;

  public LikeDeepLinkResolverImpl_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<Service360Interface> backendProvider,
      Provider<PostDeepLinkResolver> postDeepLinkResolverProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.backendProvider = backendProvider;
    this.postDeepLinkResolverProvider = postDeepLinkResolverProvider;
  }

  @Override
  public LikeDeepLinkResolverImpl get() {
    // The three providers are called in argument order (account repository, backend, post
    // resolver), so any side effects of those providers happen in that order.
    return newInstance(accountRepositoryProvider.get(), backendProvider.get(), postDeepLinkResolverProvider.get());
  }

  public static LikeDeepLinkResolverImpl_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<Service360Interface> backendProvider,
      Provider<PostDeepLinkResolver> postDeepLinkResolverProvider) {
    // A new factory wraps exactly the providers given. No singleton is used, because this factory
    // holds dependencies.
    return new LikeDeepLinkResolverImpl_Factory(accountRepositoryProvider, backendProvider, postDeepLinkResolverProvider);
  }

  /**
   * Builds the resolver directly from already obtained dependencies, skipping the providers.
   */
  public static LikeDeepLinkResolverImpl newInstance(AccountRepository accountRepository,
      Service360Interface backend, PostDeepLinkResolver postDeepLinkResolver) {
    return new LikeDeepLinkResolverImpl(accountRepository, backend, postDeepLinkResolver);
  }
}
