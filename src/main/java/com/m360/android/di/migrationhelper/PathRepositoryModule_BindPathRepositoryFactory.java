/*
 * Hands the path repository to Dagger without holding any state: get calls bindPathRepository,
 * which asks PathRepositoryModule.INSTANCE and rejects a null with a NullPointerException carrying
 * a fixed message.
 */
package com.m360.android.di.migrationhelper;

import com.m360.mobile.path.core.boundary.PathRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PathRepositoryModule_BindPathRepositoryFactory implements Factory<PathRepository> {
  @Override
  public PathRepository get() {
    return bindPathRepository();
  }

  /**
   * Every call returns the same factory object, held by the nested holder class.
   */
  public static PathRepositoryModule_BindPathRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PathRepository bindPathRepository() {
    return Preconditions.checkNotNull(PathRepositoryModule.INSTANCE.bindPathRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final PathRepositoryModule_BindPathRepositoryFactory INSTANCE = new PathRepositoryModule_BindPathRepositoryFactory();
  }
}
