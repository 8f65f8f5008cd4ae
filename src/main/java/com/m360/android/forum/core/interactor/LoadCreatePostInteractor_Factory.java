/*
 * Dagger factory for LoadCreatePostInteractor, which takes five dependencies: the account, user
 * and group repositories, a UserImageFactory and a BestGroupForPublishingRepository. create stores
 * one provider for each. get reads all five and passes them to newInstance, which forwards them
 * unchanged to the interactor's constructor. The argument order in get, create and newInstance
 * follows the constructor's parameter order.
 */
package com.m360.android.forum.core.interactor;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.group.core.boundary.GroupRepository;
import com.m360.android.core.user.core.boundary.UserRepository;
import com.m360.android.core.user.ui.image.UserImageFactory;
import com.m360.android.forum.core.boundary.BestGroupForPublishingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadCreatePostInteractor_Factory implements Factory<LoadCreatePostInteractor> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserImageFactory> userImageFactoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  /**
   * Like the other four providers, this one is read only inside get, never when the factory is
   * created.
   */
  private final Provider<BestGroupForPublishingRepository> bestGroupForPublishingRepositoryProvider;

  public LoadCreatePostInteractor_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<BestGroupForPublishingRepository> bestGroupForPublishingRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userImageFactoryProvider = userImageFactoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.bestGroupForPublishingRepositoryProvider = bestGroupForPublishingRepositoryProvider;
  }

  @Override
  public LoadCreatePostInteractor get() {
    // Builds a new interactor on every call and reads each of the five providers once, in
    // constructor order. Nothing is cached here, so any sharing of repositories between
    // interactors depends on how those providers are bound.
    return newInstance(accountRepositoryProvider.get(), userRepositoryProvider.get(), userImageFactoryProvider.get(), groupRepositoryProvider.get(), bestGroupForPublishingRepositoryProvider.get());
  }

  public static LoadCreatePostInteractor_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserImageFactory> userImageFactoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<BestGroupForPublishingRepository> bestGroupForPublishingRepositoryProvider) {
    return new LoadCreatePostInteractor_Factory(accountRepositoryProvider, userRepositoryProvider, userImageFactoryProvider, groupRepositoryProvider, bestGroupForPublishingRepositoryProvider);
  }

  public static LoadCreatePostInteractor newInstance(AccountRepository accountRepository,
      UserRepository userRepository, UserImageFactory userImageFactory,
      GroupRepository groupRepository,
      BestGroupForPublishingRepository bestGroupForPublishingRepository) {
    // Can be called without providers, for example when all five dependencies are built by hand.
    return new LoadCreatePostInteractor(accountRepository, userRepository, userImageFactory, groupRepository, bestGroupForPublishingRepository);
  }
}
