/*
 * Produces OfflineQuestionsRepository objects from a QuestionsDao and a QuestionChecker, each
 * reached through a Provider. get() resolves the DAO provider, then the checker provider, and
 * passes both to newInstance(), so every call builds a new repository.
 */
package com.m360.android.player.courseelements.data;

import com.m360.android.player.courseelements.data.dao.QuestionsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineQuestionsRepository_Factory implements Factory<OfflineQuestionsRepository> {
  private final Provider<QuestionsDao> questionsDaoProvider;

  private final Provider<QuestionChecker> questionCheckerProvider;

  public OfflineQuestionsRepository_Factory(Provider<QuestionsDao> questionsDaoProvider,
      Provider<QuestionChecker> questionCheckerProvider) {
    this.questionsDaoProvider = questionsDaoProvider;
    this.questionCheckerProvider = questionCheckerProvider;
  }

  @Override
  public OfflineQuestionsRepository get() {
    // Argument order here must follow the repository constructor: DAO first, checker second.
    return newInstance(questionsDaoProvider.get(), questionCheckerProvider.get());
  }

  /**
   * Static equivalent of the constructor for callers that hold only providers.
   */
  public static OfflineQuestionsRepository_Factory create(
      Provider<QuestionsDao> questionsDaoProvider, Provider<QuestionChecker> questionCheckerProvider) {
    return new OfflineQuestionsRepository_Factory(questionsDaoProvider, questionCheckerProvider);
  }

  public static OfflineQuestionsRepository newInstance(QuestionsDao questionsDao,
      QuestionChecker questionChecker) {
    return new OfflineQuestionsRepository(questionsDao, questionChecker);
  }
}
