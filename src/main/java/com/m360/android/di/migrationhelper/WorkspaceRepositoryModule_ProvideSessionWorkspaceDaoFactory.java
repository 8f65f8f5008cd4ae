/*
 * Provides the session workspace DAO through a fieldless factory whose get and static method both
 * read WorkspaceRepositoryModule.INSTANCE; a null DAO raises NullPointerException instead of
 * reaching the caller.
 */
package com.m360.android.di.migrationhelper;

import com.m360.mobile.workspace.data.SessionWorkspaceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkspaceRepositoryModule_ProvideSessionWorkspaceDaoFactory implements Factory<SessionWorkspaceDao> {
  @Override
  public SessionWorkspaceDao get() {
    return provideSessionWorkspaceDao();
  }

  public static WorkspaceRepositoryModule_ProvideSessionWorkspaceDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionWorkspaceDao provideSessionWorkspaceDao() {
    return Preconditions.checkNotNull(WorkspaceRepositoryModule.INSTANCE.provideSessionWorkspaceDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The nested holder class is initialised on first access, creating the single factory that
   * create returns.
   */
  private static final class InstanceHolder {
    private static final WorkspaceRepositoryModule_ProvideSessionWorkspaceDaoFactory INSTANCE = new WorkspaceRepositoryModule_ProvideSessionWorkspaceDaoFactory();
  }
}
