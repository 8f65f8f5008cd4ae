/*
 * Builds ProgramRepositoryImpl objects for Dagger from six providers: an account repository, a
 * session workspace DAO, realm and network program repositories, a summarized-program mapper and a
 * network checker. They are stored at construction, and each get call resolves all six left to
 * right before newInstance calls the ProgramRepositoryImpl constructor. AccountRepository and
 * NetworkChecker here are imported from com.m360.mobile packages, so by their fully qualified
 * names they are different types from the like-named AccountRepository and NetworkChecker that the
 * other factories in com.m360.android use.
 */
package com.m360.android.core.program.data;

import com.m360.mobile.account.core.boundary.AccountRepository;
import com.m360.android.core.program.data.api.ProgramNetworkRepository;
import com.m360.android.core.program.data.mapper.SummarizedProgramMapper;
import com.m360.android.core.program.data.realm.ProgramRealmRepository;
import com.m360.mobile.util.network.NetworkChecker;
import com.m360.mobile.workspace.data.SessionWorkspaceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "nullness:argument",
    "nullness:return"
})
public final class ProgramRepositoryImpl_Factory implements Factory<ProgramRepositoryImpl> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SessionWorkspaceDao> workspaceDaoProvider;

  private final Provider<ProgramRealmRepository> realmRepositoryProvider;

  private final Provider<ProgramNetworkRepository> networkRepositoryProvider;

  private final Provider<SummarizedProgramMapper> summarizedProgramMapperProvider;

  private final Provider<NetworkChecker> networkCheckerProvider;

  public ProgramRepositoryImpl_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<SessionWorkspaceDao> workspaceDaoProvider,
      Provider<ProgramRealmRepository> realmRepositoryProvider,
      Provider<ProgramNetworkRepository> networkRepositoryProvider,
      Provider<SummarizedProgramMapper> summarizedProgramMapperProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.workspaceDaoProvider = workspaceDaoProvider;
    this.realmRepositoryProvider = realmRepositoryProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.summarizedProgramMapperProvider = summarizedProgramMapperProvider;
    this.networkCheckerProvider = networkCheckerProvider;
  }

  @Override
  public ProgramRepositoryImpl get() {
    // Each call builds a separate ProgramRepositoryImpl, so two calls give two repositories unless
    // the code calling get keeps the first one.
    return newInstance(accountRepositoryProvider.get(), workspaceDaoProvider.get(), realmRepositoryProvider.get(), networkRepositoryProvider.get(), summarizedProgramMapperProvider.get(), networkCheckerProvider.get());
  }

  public static ProgramRepositoryImpl_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SessionWorkspaceDao> workspaceDaoProvider,
      Provider<ProgramRealmRepository> realmRepositoryProvider,
      Provider<ProgramNetworkRepository> networkRepositoryProvider,
      Provider<SummarizedProgramMapper> summarizedProgramMapperProvider,
      Provider<NetworkChecker> networkCheckerProvider) {
    // No provider is read here; resolution waits until get, so creating the factory only stores
    // references.
    return new ProgramRepositoryImpl_Factory(accountRepositoryProvider, workspaceDaoProvider, realmRepositoryProvider, networkRepositoryProvider, summarizedProgramMapperProvider, networkCheckerProvider);
  }

  // Parameter order is account repository, workspace DAO, realm repository, network repository,
  // mapper, network checker. It must stay aligned with the ProgramRepositoryImpl constructor.
  public static ProgramRepositoryImpl newInstance(AccountRepository accountRepository,
      SessionWorkspaceDao workspaceDao, ProgramRealmRepository realmRepository,
      ProgramNetworkRepository networkRepository,
      SummarizedProgramMapper summarizedProgramMapper, NetworkChecker networkChecker) {
    // The six parameter types all differ, so an argument order that does not match the constructor
    // is a compile error rather than a wrong dependency wired in place.
    return new ProgramRepositoryImpl(accountRepository, workspaceDao, realmRepository, networkRepository, summarizedProgramMapper, networkChecker);
  }
}
