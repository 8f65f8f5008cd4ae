/*
 * Assembles GetMyProgramsInteractor from eight collaborators: five repositories, a workspace
 * response mapper, a program-progress interactor and a progress comparator. The constructor only
 * stores one Provider per collaborator, so nothing is resolved while the factory is being built.
 * Each get() resolves every provider once, in parameter order, and hands the results to
 * newInstance. newInstance then calls the interactor's constructor with the same order. create()
 * and newInstance are the two entry points, one for callers holding providers and one for callers
 * holding resolved objects.
 */
package com.m360.android.core.workspace.core.interactor;

import com.m360.android.core.account.core.boundary.AccountRepository;
import com.m360.android.core.offline.core.boundary.SharedModeRepository;
import com.m360.android.core.program.core.boundary.ProgramRepository;
import com.m360.android.core.training.core.entity.Progress;
import com.m360.android.core.training.core.interactor.GetProgramProgress;
import com.m360.android.core.user.core.boundary.UserRepository;
import com.m360.android.core.workspace.core.boundary.WorkspaceRepository;
import com.m360.android.core.workspace.core.interactor.mapper.ResponseWorkspaceMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMyProgramsInteractor_Factory implements Factory<GetMyProgramsInteractor> {
  /**
   * The provider fields are set once in the constructor and never reassigned; get() is the only
   * method that reads them.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProgramRepository> programRepositoryProvider;

  private final Provider<WorkspaceRepository> workspaceRepositoryProvider;

  private final Provider<SharedModeRepository> sharedModeRepositoryProvider;

  private final Provider<ResponseWorkspaceMapper> responseWorkspaceMapperProvider;

  private final Provider<GetProgramProgress> getProgramProgressProvider;

  /**
   * This comparator comes from Progress and is passed as the last argument, so it fills the
   * interactor constructor's final parameter.
   */
  private final Provider<Progress.Comparator> programProgressComparatorProvider;

  public GetMyProgramsInteractor_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<WorkspaceRepository> workspaceRepositoryProvider,
      Provider<SharedModeRepository> sharedModeRepositoryProvider,
      Provider<ResponseWorkspaceMapper> responseWorkspaceMapperProvider,
      Provider<GetProgramProgress> getProgramProgressProvider,
      Provider<Progress.Comparator> programProgressComparatorProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.programRepositoryProvider = programRepositoryProvider;
    this.workspaceRepositoryProvider = workspaceRepositoryProvider;
    this.sharedModeRepositoryProvider = sharedModeRepositoryProvider;
    this.responseWorkspaceMapperProvider = responseWorkspaceMapperProvider;
    this.getProgramProgressProvider = getProgramProgressProvider;
    this.programProgressComparatorProvider = programProgressComparatorProvider;
  }

  @Override
  public GetMyProgramsInteractor get() {
    // Resolves all eight providers left to right on each call. Any provider that creates fresh
    // objects per request therefore gives every new interactor its own copies. A provider that
    // throws stops construction before the interactor exists.
    return newInstance(accountRepositoryProvider.get(), userRepositoryProvider.get(), programRepositoryProvider.get(), workspaceRepositoryProvider.get(), sharedModeRepositoryProvider.get(), responseWorkspaceMapperProvider.get(), getProgramProgressProvider.get(), programProgressComparatorProvider.get());
  }

  public static GetMyProgramsInteractor_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ProgramRepository> programRepositoryProvider,
      Provider<WorkspaceRepository> workspaceRepositoryProvider,
      Provider<SharedModeRepository> sharedModeRepositoryProvider,
      Provider<ResponseWorkspaceMapper> responseWorkspaceMapperProvider,
      Provider<GetProgramProgress> getProgramProgressProvider,
      Provider<Progress.Comparator> programProgressComparatorProvider) {
    // Adds no caching of its own: two calls return two independent factories that wrap the same
    // providers.
    return new GetMyProgramsInteractor_Factory(accountRepositoryProvider, userRepositoryProvider, programRepositoryProvider, workspaceRepositoryProvider, sharedModeRepositoryProvider, responseWorkspaceMapperProvider, getProgramProgressProvider, programProgressComparatorProvider);
  }

  public static GetMyProgramsInteractor newInstance(AccountRepository accountRepository,
      UserRepository userRepository, ProgramRepository programRepository,
      WorkspaceRepository workspaceRepository, SharedModeRepository sharedModeRepository,
      ResponseWorkspaceMapper responseWorkspaceMapper, GetProgramProgress getProgramProgress,
      Progress.Comparator programProgressComparator) {
    // Forwards the eight arguments unchanged and in the same order to the constructor, so callers
    // that already hold every dependency can skip the providers.
    return new GetMyProgramsInteractor(accountRepository, userRepository, programRepository, workspaceRepository, sharedModeRepository, responseWorkspaceMapper, getProgramProgress, programProgressComparator);
  }
}
