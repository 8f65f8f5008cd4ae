/*
 * Supplies ResponseWorkspaceMapper, which takes no dependencies. All callers share one stateless
 * factory, yet each get() still builds a new mapper.
 */
package com.m360.android.core.workspace.core.interactor.mapper;

import dagger.internal.Factory;

public final class ResponseWorkspaceMapper_Factory implements Factory<ResponseWorkspaceMapper> {
  @Override
  public ResponseWorkspaceMapper get() {
    return newInstance();
  }

  public static ResponseWorkspaceMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResponseWorkspaceMapper newInstance() {
    return new ResponseWorkspaceMapper();
  }

  private static final class InstanceHolder {
    /**
     * The holder-class idiom creates this instance only when create() first touches
     * InstanceHolder.
     */
    private static final ResponseWorkspaceMapper_Factory INSTANCE = new ResponseWorkspaceMapper_Factory();
  }
}
