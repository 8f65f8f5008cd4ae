/*
 * Builds WorkspaceRepositoryImpl from a Realm-backed workspace store, a network workspace store,
 * an Android Context and the account repository. The four providers are captured at construction
 * and resolved only inside get(). Each get() resolves them in the order realm, network, context,
 * account and passes the results to newInstance, which calls the constructor. create() mirrors the
 * constructor for callers with providers, and newInstance serves callers that already have the
 * four objects.
 */
package com.m360.android.core.workspace.data;

import android.content.Context;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.workspace.data.api.WorkspaceNetworkRepository;
import com.m360.android.core.workspace.data.realm.WorkspaceRealmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkspaceRepositoryImpl_Factory implements Factory<WorkspaceRepositoryImpl> {
  private final Provider<WorkspaceRealmRepository> realmRepositoryProvider;

  private final Provider<WorkspaceNetworkRepository> networkRepositoryProvider;

  /**
   * The factory passes along whatever Context this provider yields and makes no choice between
   * application and activity contexts itself.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public WorkspaceRepositoryImpl_Factory(Provider<WorkspaceRealmRepository> realmRepositoryProvider,
      Provider<WorkspaceNetworkRepository> networkRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.realmRepositoryProvider = realmRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.contextProvider = contextProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public WorkspaceRepositoryImpl get() {
    // Every call resolves all four providers and creates a new repository; sharing one instance
    // has to come from a scope outside this factory.
    return newInstance(realmRepositoryProvider.get(), networkRepositoryProvider.get(), contextProvider.get(), accountRepositoryProvider.get());
  }

  public static WorkspaceRepositoryImpl_Factory create(
      Provider<WorkspaceRealmRepository> realmRepositoryProvider,
      Provider<WorkspaceNetworkRepository> networkRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new WorkspaceRepositoryImpl_Factory(realmRepositoryProvider, networkRepositoryProvider, contextProvider, accountRepositoryProvider);
  }

  public static WorkspaceRepositoryImpl newInstance(
      WorkspaceRealmRepository realmRepository, WorkspaceNetworkRepository networkRepository,
      Context context, AccountRepository accountRepository) {
    // The arguments pass straight through in constructor order, without checks or copies.
    return new WorkspaceRepositoryImpl(realmRepository, networkRepository, context, accountRepository);
  }
}
