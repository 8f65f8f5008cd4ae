/*
 * Builds SendAnswerRequestFactory objects from a QuestionsApi provider, resolving the provider
 * afresh in each get() call and delegating construction to newInstance().
 */
package com.m360.android.player.courseelements.data.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendAnswerRequestFactory_Factory implements Factory<SendAnswerRequestFactory> {
  private final Provider<QuestionsApi> questionsApiProvider;

  public SendAnswerRequestFactory_Factory(Provider<QuestionsApi> questionsApiProvider) {
    this.questionsApiProvider = questionsApiProvider;
  }

  @Override
  public SendAnswerRequestFactory get() {
    return newInstance(questionsApiProvider.get());
  }

  public static SendAnswerRequestFactory_Factory create(
      Provider<QuestionsApi> questionsApiProvider) {
    return new SendAnswerRequestFactory_Factory(questionsApiProvider);
  }

  /**
   * Static path for when a QuestionsApi instance already exists; it performs no provider lookup.
   */
  public static SendAnswerRequestFactory newInstance(QuestionsApi questionsApi) {
    return new SendAnswerRequestFactory(questionsApi);
  }
}
