/*
 * Produces OnlineQuestionsRepository objects from a SendAnswerRequestFactory and a QuestionsDao,
 * both held as Providers. Each get() resolves the two providers in field order and passes the
 * results to newInstance(). Every call therefore yields a new repository, while the providers
 * decide whether its dependencies are shared.
 */
package com.m360.android.player.courseelements.data;

import com.m360.android.player.courseelements.data.api.SendAnswerRequestFactory;
import com.m360.android.player.courseelements.data.dao.QuestionsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlineQuestionsRepository_Factory implements Factory<OnlineQuestionsRepository> {
  /**
   * Resolved lazily: the request factory is obtained only when get() runs, not when this factory
   * is built.
   */
  private final Provider<SendAnswerRequestFactory> sendAnswerRequestFactoryProvider;

  private final Provider<QuestionsDao> questionsDaoProvider;

  public OnlineQuestionsRepository_Factory(
      Provider<SendAnswerRequestFactory> sendAnswerRequestFactoryProvider,
      Provider<QuestionsDao> questionsDaoProvider) {
    this.sendAnswerRequestFactoryProvider = sendAnswerRequestFactoryProvider;
    this.questionsDaoProvider = questionsDaoProvider;
  }

  @Override
  public OnlineQuestionsRepository get() {
    return newInstance(sendAnswerRequestFactoryProvider.get(), questionsDaoProvider.get());
  }

  public static OnlineQuestionsRepository_Factory create(
      Provider<SendAnswerRequestFactory> sendAnswerRequestFactoryProvider,
      Provider<QuestionsDao> questionsDaoProvider) {
    return new OnlineQuestionsRepository_Factory(sendAnswerRequestFactoryProvider, questionsDaoProvider);
  }

  /**
   * Takes ready instances, for building the repository without any Provider.
   */
  public static OnlineQuestionsRepository newInstance(
      SendAnswerRequestFactory sendAnswerRequestFactory, QuestionsDao questionsDao) {
    return new OnlineQuestionsRepository(sendAnswerRequestFactory, questionsDao);
  }
}
