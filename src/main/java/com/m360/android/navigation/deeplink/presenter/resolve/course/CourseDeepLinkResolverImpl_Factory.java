/*
 * Creates CourseDeepLinkResolverImpl objects for dependency injection from an AccountRepository
 * and a Service360Interface backend. Both come from providers stored at construction. Each get
 * call fetches them fresh and passes them through newInstance, which callers can also use directly
 * with instances they already have.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.course;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.network.apiinterface.Service360Interface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseDeepLinkResolverImpl_Factory implements Factory<CourseDeepLinkResolverImpl> {
  /**
   * Source of the account repository handed to each new resolver.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  /**
   * Source of the Service360Interface that each resolver receives as its backend.
   */
  private final Provider<Service360Interface> backendProvider;

  public CourseDeepLinkResolverImpl_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<Service360Interface> backendProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.backendProvider = backendProvider;
  }

  @Override
  public CourseDeepLinkResolverImpl get() {
    // The account repository is requested before the backend, and a new resolver is built on every
    // call.
    return newInstance(accountRepositoryProvider.get(), backendProvider.get());
  }

  public static CourseDeepLinkResolverImpl_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<Service360Interface> backendProvider) {
    return new CourseDeepLinkResolverImpl_Factory(accountRepositoryProvider, backendProvider);
  }

  /**
   * Passes both arguments straight to the constructor in the same order, with no null check of its
   * own.
   */
  public static CourseDeepLinkResolverImpl newInstance(AccountRepository accountRepository,
      Service360Interface backend) {
    return new CourseDeepLinkResolverImpl(accountRepository, backend);
  }
}
