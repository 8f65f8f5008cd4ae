/*
 * Dagger factory for GetCorrectionInteractor, keeping providers for a CoursePlayerRepository, a
 * QuestionsRepository and a RandomErrorPicker and resolving them only when an interactor is
 * requested.
 */
package com.m360.android.player.courseelements.core.interactor;

import com.m360.android.player.courseelements.core.boundary.QuestionsRepository;
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository;
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCorrectionInteractor_Factory implements Factory<GetCorrectionInteractor> {
  private final Provider<CoursePlayerRepository> coursePlayerRepositoryProvider;

  private final Provider<QuestionsRepository> questionsRepositoryProvider;

  /**
   * Stored like the repositories, as a provider, so it too is asked for a value on each get call.
   */
  private final Provider<RandomErrorPicker> errorPickerProvider;

  public GetCorrectionInteractor_Factory(
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<QuestionsRepository> questionsRepositoryProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    this.coursePlayerRepositoryProvider = coursePlayerRepositoryProvider;
    this.questionsRepositoryProvider = questionsRepositoryProvider;
    this.errorPickerProvider = errorPickerProvider;
  }

  /**
   * Resolves the three providers in the order newInstance declares its parameters and builds a new
   * interactor on each call.
   */
  @Override
  public GetCorrectionInteractor get() {
    return newInstance(coursePlayerRepositoryProvider.get(), questionsRepositoryProvider.get(), errorPickerProvider.get());
  }

  /**
   * Static form of the constructor; nothing is resolved here.
   */
  public static GetCorrectionInteractor_Factory create(
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<QuestionsRepository> questionsRepositoryProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    return new GetCorrectionInteractor_Factory(coursePlayerRepositoryProvider, questionsRepositoryProvider, errorPickerProvider);
  }

  /**
   * Constructs the interactor from dependencies already resolved, so callers can skip the
   * providers; get routes through it so construction lives in one place.
   */
  public static GetCorrectionInteractor newInstance(
      CoursePlayerRepository coursePlayerRepository, QuestionsRepository questionsRepository,
      RandomErrorPicker errorPicker) {
    return new GetCorrectionInteractor(coursePlayerRepository, questionsRepository, errorPicker);
  }
}
