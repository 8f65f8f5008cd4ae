/*
 * Exposes the path workspace repository to Dagger through a factory with no fields: get delegates
 * to providePathWorkspaceRepository, which reads WorkspaceRepositoryModule.INSTANCE and throws
 * NullPointerException when that returns null.
 */
package com.m360.android.di.migrationhelper;

import com.m360.mobile.workspace.core.boundary.PathWorkspaceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkspaceRepositoryModule_ProvidePathWorkspaceRepositoryFactory implements Factory<PathWorkspaceRepository> {
  @Override
  public PathWorkspaceRepository get() {
    // Nothing is cached here; each call asks the module again, so whether callers share one
    // repository depends on the module.
    return providePathWorkspaceRepository();
  }

  public static WorkspaceRepositoryModule_ProvidePathWorkspaceRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PathWorkspaceRepository providePathWorkspaceRepository() {
    return Preconditions.checkNotNull(WorkspaceRepositoryModule.INSTANCE.providePathWorkspaceRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final WorkspaceRepositoryModule_ProvidePathWorkspaceRepositoryFactory INSTANCE = new WorkspaceRepositoryModule_ProvidePathWorkspaceRepositoryFactory();
  }
}
