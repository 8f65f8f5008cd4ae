/*
 * Builds DeepLinkResolverImpl instances for Dagger from eleven providers: a rejecter, a
 * transformer and nine resolvers, one for each kind of deep link. The factory keeps only the
 * providers. Each call to get() asks every provider for a value and passes the results to
 * newInstance, which calls the DeepLinkResolverImpl constructor. create() is the static way to
 * build the factory from providers, and newInstance is the static way to build a resolver from
 * instances the caller already holds. The providers are the only state kept between calls, so
 * whether a dependency is reused depends on how that provider behaves, not on this factory.
 */
package com.m360.android.navigation.deeplink.presenter.resolve;

import com.m360.android.navigation.deeplink.presenter.reject.DeepLinkRejecter;
import com.m360.android.navigation.deeplink.presenter.resolve.accountcreation.AccountCreationDeepLinkResolver;
import com.m360.android.navigation.deeplink.presenter.resolve.resolver.AuthenticatedResolver;
import com.m360.android.navigation.deeplink.presenter.resolve.resolver.CourseDeepLinkResolver;
import com.m360.android.navigation.deeplink.presenter.resolve.resolver.GroupDeepLinkResolver;
import com.m360.android.navigation.deeplink.presenter.resolve.resolver.LikeDeepLinkResolver;
import com.m360.android.navigation.deeplink.presenter.resolve.resolver.PostDeepLinkResolver;
import com.m360.android.navigation.deeplink.presenter.resolve.resolver.ProgramDeepLinkResolver;
import com.m360.android.navigation.deeplink.presenter.resolve.resolver.SafeLinkDeepLinkResolver;
import com.m360.android.navigation.deeplink.presenter.resolve.token.TokenDeepLinkResolver;
import com.m360.android.navigation.deeplink.presenter.transform.DeepLinkTransformer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkResolverImpl_Factory implements Factory<DeepLinkResolverImpl> {
  /**
   * The factory stores providers rather than resolved values, so nothing is looked up until get()
   * runs. Each provider field is read only in get().
   */
  private final Provider<DeepLinkRejecter> rejecterProvider;

  private final Provider<DeepLinkTransformer> transformerProvider;

  private final Provider<PostDeepLinkResolver> postResolverProvider;

  private final Provider<AuthenticatedResolver> authenticatedResolverProvider;

  private final Provider<AccountCreationDeepLinkResolver> accountCreationResolverProvider;

  private final Provider<LikeDeepLinkResolver> likeResolverProvider;

  private final Provider<CourseDeepLinkResolver> courseResolverProvider;

  private final Provider<ProgramDeepLinkResolver> programResolverProvider;

  private final Provider<GroupDeepLinkResolver> groupResolverProvider;

  private final Provider<TokenDeepLinkResolver> tokenResolverProvider;

  private final Provider<SafeLinkDeepLinkResolver> safeLinkResolverProvider;

  /**
   * The constructor only assigns the eleven providers and calls none of them, so building the
   * factory does not create any dependency. The parameters come in the same order as the arguments
   * of DeepLinkResolverImpl.
   */
  public DeepLinkResolverImpl_Factory(Provider<DeepLinkRejecter> rejecterProvider,
      Provider<DeepLinkTransformer> transformerProvider,
      Provider<PostDeepLinkResolver> postResolverProvider,
      Provider<AuthenticatedResolver> authenticatedResolverProvider,
      Provider<AccountCreationDeepLinkResolver> accountCreationResolverProvider,
      Provider<LikeDeepLinkResolver> likeResolverProvider,
      Provider<CourseDeepLinkResolver> courseResolverProvider,
      Provider<ProgramDeepLinkResolver> programResolverProvider,
      Provider<GroupDeepLinkResolver> groupResolverProvider,
      Provider<TokenDeepLinkResolver> tokenResolverProvider,
      Provider<SafeLinkDeepLinkResolver> safeLinkResolverProvider) {
    this.rejecterProvider = rejecterProvider;
    this.transformerProvider = transformerProvider;
    this.postResolverProvider = postResolverProvider;
    this.authenticatedResolverProvider = authenticatedResolverProvider;
    this.accountCreationResolverProvider = accountCreationResolverProvider;
    this.likeResolverProvider = likeResolverProvider;
    this.courseResolverProvider = courseResolverProvider;
    this.programResolverProvider = programResolverProvider;
    this.groupResolverProvider = groupResolverProvider;
    this.tokenResolverProvider = tokenResolverProvider;
    this.safeLinkResolverProvider = safeLinkResolverProvider;
  }

  @Override
  public DeepLinkResolverImpl get() {
    // The arguments are evaluated left to right, so the providers are called in constructor order,
    // from the rejecter to the safe-link resolver. If one provider throws, the later providers are
    // not called and no resolver is built. Each call to get() ends in a new DeepLinkResolverImpl,
    // so two calls give two separate objects.
    return newInstance(rejecterProvider.get(), transformerProvider.get(), postResolverProvider.get(), authenticatedResolverProvider.get(), accountCreationResolverProvider.get(), likeResolverProvider.get(), courseResolverProvider.get(), programResolverProvider.get(), groupResolverProvider.get(), tokenResolverProvider.get(), safeLinkResolverProvider.get());
  }

  /**
   * This is the static entry point for wiring the factory. It wraps the providers without
   * resolving any of them, so it is cheap to call while the graph is being set up.
   */
  public static DeepLinkResolverImpl_Factory create(
      Provider<DeepLinkRejecter> rejecterProvider,
      Provider<DeepLinkTransformer> transformerProvider,
      Provider<PostDeepLinkResolver> postResolverProvider,
      Provider<AuthenticatedResolver> authenticatedResolverProvider,
      Provider<AccountCreationDeepLinkResolver> accountCreationResolverProvider,
      Provider<LikeDeepLinkResolver> likeResolverProvider,
      Provider<CourseDeepLinkResolver> courseResolverProvider,
      Provider<ProgramDeepLinkResolver> programResolverProvider,
      Provider<GroupDeepLinkResolver> groupResolverProvider,
      Provider<TokenDeepLinkResolver> tokenResolverProvider,
      Provider<SafeLinkDeepLinkResolver> safeLinkResolverProvider) {
    return new DeepLinkResolverImpl_Factory(rejecterProvider, transformerProvider, postResolverProvider, authenticatedResolverProvider, accountCreationResolverProvider, likeResolverProvider, courseResolverProvider, programResolverProvider, groupResolverProvider, tokenResolverProvider, safeLinkResolverProvider);
  }

  /**
   * This builds the resolver from dependencies that are already resolved and uses no providers;
   * get() also routes through it. The argument order must match the DeepLinkResolverImpl
   * constructor exactly.
   */
  public static DeepLinkResolverImpl newInstance(DeepLinkRejecter rejecter,
      DeepLinkTransformer transformer, PostDeepLinkResolver postResolver,
      AuthenticatedResolver authenticatedResolver,
      AccountCreationDeepLinkResolver accountCreationResolver, LikeDeepLinkResolver likeResolver,
      CourseDeepLinkResolver courseResolver, ProgramDeepLinkResolver programResolver,
      GroupDeepLinkResolver groupResolver, TokenDeepLinkResolver tokenResolver,
      SafeLinkDeepLinkResolver safeLinkResolver) {
    return new DeepLinkResolverImpl(rejecter, transformer, postResolver, authenticatedResolver, accountCreationResolver, likeResolver, courseResolver, programResolver, groupResolver, tokenResolver, safeLinkResolver);
  }
}
