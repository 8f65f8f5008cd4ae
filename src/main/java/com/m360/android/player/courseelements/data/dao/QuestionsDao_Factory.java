/*
 * Supplies QuestionsDao objects, which take no constructor arguments, through a single shared
 * factory.
 */
package com.m360.android.player.courseelements.data.dao;

import dagger.internal.Factory;

public final class QuestionsDao_Factory implements Factory<QuestionsDao> {
  @Override
  public QuestionsDao get() {
    return newInstance();
  }

  public static QuestionsDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuestionsDao newInstance() {
    return new QuestionsDao();
  }

  private static final class InstanceHolder {
    private static final QuestionsDao_Factory INSTANCE = new QuestionsDao_Factory();
  }
}
