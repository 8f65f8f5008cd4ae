/*
 * Dagger factory for SaveUserAnswerInteractor, storing a QuestionsRepository provider and a
 * CoursePlayerRepository provider and resolving both whenever an interactor is requested.
 */
package com.m360.android.player.courseelements.core.interactor;

import com.m360.android.player.courseelements.core.boundary.QuestionsRepository;
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveUserAnswerInteractor_Factory implements Factory<SaveUserAnswerInteractor> {
  private final Provider<QuestionsRepository> questionsRepositoryProvider;

  private final Provider<CoursePlayerRepository> coursePlayerRepositoryProvider;

  public SaveUserAnswerInteractor_Factory(
      Provider<QuestionsRepository> questionsRepositoryProvider,
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider) {
    this.questionsRepositoryProvider = questionsRepositoryProvider;
    this.coursePlayerRepositoryProvider = coursePlayerRepositoryProvider;
  }

  /**
   * Arguments go questions repository first, then course player repository, matching newInstance;
   * every call yields a new interactor.
   */
  @Override
  public SaveUserAnswerInteractor get() {
    return newInstance(questionsRepositoryProvider.get(), coursePlayerRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor; it resolves nothing.
   */
  public static SaveUserAnswerInteractor_Factory create(
      Provider<QuestionsRepository> questionsRepositoryProvider,
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider) {
    return new SaveUserAnswerInteractor_Factory(questionsRepositoryProvider, coursePlayerRepositoryProvider);
  }

  /**
   * Builds the interactor from dependencies already in hand, skipping the providers; get delegates
   * here.
   */
  public static SaveUserAnswerInteractor newInstance(
      QuestionsRepository questionsRepository, CoursePlayerRepository coursePlayerRepository) {
    return new SaveUserAnswerInteractor(questionsRepository, coursePlayerRepository);
  }
}
