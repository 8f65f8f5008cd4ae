/*
 * Supplies QuestionChecker objects, which need no dependencies, through one shared factory
 * instance, though get() still builds a new checker on each call.
 */
package com.m360.android.player.courseelements.data;

import dagger.internal.Factory;

public final class QuestionChecker_Factory implements Factory<QuestionChecker> {
  @Override
  public QuestionChecker get() {
    return newInstance();
  }

  public static QuestionChecker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuestionChecker newInstance() {
    return new QuestionChecker();
  }

  /**
   * Lazy holder: INSTANCE is created on the first create() call through JVM class initialisation.
   */
  private static final class InstanceHolder {
    private static final QuestionChecker_Factory INSTANCE = new QuestionChecker_Factory();
  }
}
