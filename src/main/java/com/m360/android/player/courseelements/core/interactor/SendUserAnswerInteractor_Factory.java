/*
 * Dagger factory for SendUserAnswerInteractor with the same two repository providers as the
 * save-answer factory plus a RandomErrorPicker provider, all resolved on each request.
 */
package com.m360.android.player.courseelements.core.interactor;

import com.m360.android.player.courseelements.core.boundary.QuestionsRepository;
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository;
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendUserAnswerInteractor_Factory implements Factory<SendUserAnswerInteractor> {
  private final Provider<QuestionsRepository> questionsRepositoryProvider;

  private final Provider<CoursePlayerRepository> coursePlayerRepositoryProvider;

  /**
   * Held as a provider like the repositories, so it is asked for a RandomErrorPicker on every get.
   */
  private final Provider<RandomErrorPicker> errorPickerProvider;

  public SendUserAnswerInteractor_Factory(
      Provider<QuestionsRepository> questionsRepositoryProvider,
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    this.questionsRepositoryProvider = questionsRepositoryProvider;
    this.coursePlayerRepositoryProvider = coursePlayerRepositoryProvider;
    this.errorPickerProvider = errorPickerProvider;
  }

  /**
   * Resolves the three providers in newInstance's parameter order and builds a new interactor each
   * call.
   */
  @Override
  public SendUserAnswerInteractor get() {
    return newInstance(questionsRepositoryProvider.get(), coursePlayerRepositoryProvider.get(), errorPickerProvider.get());
  }

  /**
   * Wraps the providers without resolving them.
   */
  public static SendUserAnswerInteractor_Factory create(
      Provider<QuestionsRepository> questionsRepositoryProvider,
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    return new SendUserAnswerInteractor_Factory(questionsRepositoryProvider, coursePlayerRepositoryProvider, errorPickerProvider);
  }

  /**
   * Constructs directly from resolved dependencies; the order is questions repository, course
   * player repository, then error picker.
   */
  public static SendUserAnswerInteractor newInstance(
      QuestionsRepository questionsRepository, CoursePlayerRepository coursePlayerRepository,
      RandomErrorPicker errorPicker) {
    return new SendUserAnswerInteractor(questionsRepository, coursePlayerRepository, errorPicker);
  }
}
