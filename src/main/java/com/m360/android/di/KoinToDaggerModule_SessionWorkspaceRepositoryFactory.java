/*
 * Makes KoinToDaggerModule's session workspace repository injectable through Dagger. get() and the
 * static sessionWorkspaceRepository() share one path: they read the module singleton's value and
 * refuse a null with a NullPointerException. Whether callers share one repository depends on what
 * the module returns, since nothing is stored here.
 */
package com.m360.android.di;

import com.m360.mobile.workspace.core.boundary.SessionWorkspaceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SessionWorkspaceRepository from KoinToDaggerModule.INSTANCE. Each get() asks the module again, with no
 * caching here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class KoinToDaggerModule_SessionWorkspaceRepositoryFactory implements Factory<SessionWorkspaceRepository> {
  @Override
  public SessionWorkspaceRepository get() {
    return sessionWorkspaceRepository();
  }

  public static KoinToDaggerModule_SessionWorkspaceRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionWorkspaceRepository sessionWorkspaceRepository() {
    return Preconditions.checkNotNullFromProvides(KoinToDaggerModule.INSTANCE.sessionWorkspaceRepository());
  }

  private static final class InstanceHolder {
    /**
     * Built once, on the first use of create(), by the JVM's class initialization.
     */
    private static final KoinToDaggerModule_SessionWorkspaceRepositoryFactory INSTANCE = new KoinToDaggerModule_SessionWorkspaceRepositoryFactory();
  }
}
