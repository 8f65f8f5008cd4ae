/*
 * Builds NoOpQuestionsRepository instances for injection: get and newInstance each construct a new
 * repository, while create hands out one shared factory.
 */
package com.m360.android.player.elementviewer.data;

import dagger.internal.Factory;

public final class NoOpQuestionsRepository_Factory implements Factory<NoOpQuestionsRepository> {
  @Override
  public NoOpQuestionsRepository get() {
    return newInstance();
  }

  public static NoOpQuestionsRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpQuestionsRepository newInstance() {
    return new NoOpQuestionsRepository();
  }

  /**
   * JVM class initialization builds this holder's factory once, on the first call to create.
   */
  private static final class InstanceHolder {
    private static final NoOpQuestionsRepository_Factory INSTANCE = new NoOpQuestionsRepository_Factory();
  }
}
