/*
 * Supplies AttemptDao objects, which need no dependencies; every get() makes a new one, while
 * create() hands back one shared factory.
 */
package com.m360.android.player.courseplayer.data.dao;

import dagger.internal.Factory;

public final class AttemptDao_Factory implements Factory<AttemptDao> {
  @Override
  public AttemptDao get() {
    return newInstance();
  }

  public static AttemptDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AttemptDao newInstance() {
    return new AttemptDao();
  }

  /**
   * Holds the shared factory; the JVM initialises it once, when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final AttemptDao_Factory INSTANCE = new AttemptDao_Factory();
  }
}
