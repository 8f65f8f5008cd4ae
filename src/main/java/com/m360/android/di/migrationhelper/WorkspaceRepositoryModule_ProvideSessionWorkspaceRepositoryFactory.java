/*
 * Supplies the session workspace repository from WorkspaceRepositoryModule.INSTANCE to Dagger; get
 * and the static method share one path, and a null result ends in NullPointerException with a
 * fixed message.
 */
package com.m360.android.di.migrationhelper;

import com.m360.mobile.workspace.core.boundary.SessionWorkspaceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkspaceRepositoryModule_ProvideSessionWorkspaceRepositoryFactory implements Factory<SessionWorkspaceRepository> {
  @Override
  public SessionWorkspaceRepository get() {
    return provideSessionWorkspaceRepository();
  }

  public static WorkspaceRepositoryModule_ProvideSessionWorkspaceRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so code outside the graph can fetch the repository without a factory object; it still
   * applies the same null check.
   */
  public static SessionWorkspaceRepository provideSessionWorkspaceRepository() {
    return Preconditions.checkNotNull(WorkspaceRepositoryModule.INSTANCE.provideSessionWorkspaceRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final WorkspaceRepositoryModule_ProvideSessionWorkspaceRepositoryFactory INSTANCE = new WorkspaceRepositoryModule_ProvideSessionWorkspaceRepositoryFactory();
  }
}
