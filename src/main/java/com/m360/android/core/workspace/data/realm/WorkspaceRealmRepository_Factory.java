/*
 * Supplies WorkspaceRealmRepository, which takes no dependencies, through a single stateless
 * factory that every create() call shares.
 */
package com.m360.android.core.workspace.data.realm;

import dagger.internal.Factory;

public final class WorkspaceRealmRepository_Factory implements Factory<WorkspaceRealmRepository> {
  @Override
  public WorkspaceRealmRepository get() {
    // Each get() builds a new repository; sharing one requires a scope outside this factory.
    return newInstance();
  }

  public static WorkspaceRealmRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WorkspaceRealmRepository newInstance() {
    return new WorkspaceRealmRepository();
  }

  private static final class InstanceHolder {
    private static final WorkspaceRealmRepository_Factory INSTANCE = new WorkspaceRealmRepository_Factory();
  }
}
