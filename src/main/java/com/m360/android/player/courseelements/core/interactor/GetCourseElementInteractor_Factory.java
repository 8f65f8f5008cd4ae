/*
 * Dagger factory for GetCourseElementInteractor that holds five providers, for the course player,
 * course element entity, questions and media repositories and a RandomErrorPicker, and resolves
 * all five each time an interactor is requested.
 */
package com.m360.android.player.courseelements.core.interactor;

import com.m360.android.media.core.boundary.MediaRepository;
import com.m360.android.player.courseelements.core.boundary.CourseElementEntityRepository;
import com.m360.android.player.courseelements.core.boundary.QuestionsRepository;
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository;
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCourseElementInteractor_Factory implements Factory<GetCourseElementInteractor> {
  private final Provider<CoursePlayerRepository> coursePlayerRepositoryProvider;

  /**
   * The element repository is typed CourseElementEntityRepository while the field and parameter
   * names drop the Entity part; the type, not the name, is what the binding matches.
   */
  private final Provider<CourseElementEntityRepository> courseElementRepositoryProvider;

  private final Provider<QuestionsRepository> questionsRepositoryProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<RandomErrorPicker> errorPickerProvider;

  /**
   * Only stores the providers; resolving them here would fetch dependencies before any interactor
   * is needed.
   */
  public GetCourseElementInteractor_Factory(
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<CourseElementEntityRepository> courseElementRepositoryProvider,
      Provider<QuestionsRepository> questionsRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    this.coursePlayerRepositoryProvider = coursePlayerRepositoryProvider;
    this.courseElementRepositoryProvider = courseElementRepositoryProvider;
    this.questionsRepositoryProvider = questionsRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.errorPickerProvider = errorPickerProvider;
  }

  /**
   * Provider order here must follow newInstance's parameter list; with five distinct types a wrong
   * order fails at compile time instead of misrouting a repository.
   */
  @Override
  public GetCourseElementInteractor get() {
    return newInstance(coursePlayerRepositoryProvider.get(), courseElementRepositoryProvider.get(), questionsRepositoryProvider.get(), mediaRepositoryProvider.get(), errorPickerProvider.get());
  }

  /**
   * Returns a new factory around the same five providers without resolving any of them.
   */
  public static GetCourseElementInteractor_Factory create(
      Provider<CoursePlayerRepository> coursePlayerRepositoryProvider,
      Provider<CourseElementEntityRepository> courseElementRepositoryProvider,
      Provider<QuestionsRepository> questionsRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<RandomErrorPicker> errorPickerProvider) {
    return new GetCourseElementInteractor_Factory(coursePlayerRepositoryProvider, courseElementRepositoryProvider, questionsRepositoryProvider, mediaRepositoryProvider, errorPickerProvider);
  }

  /**
   * Direct constructor call for dependencies already in hand; get delegates here, so a change to
   * the interactor's constructor only needs this method and get updated.
   */
  public static GetCourseElementInteractor newInstance(
      CoursePlayerRepository coursePlayerRepository,
      CourseElementEntityRepository courseElementRepository,
      QuestionsRepository questionsRepository, MediaRepository mediaRepository,
      RandomErrorPicker errorPicker) {
    return new GetCourseElementInteractor(coursePlayerRepository, courseElementRepository, questionsRepository, mediaRepository, errorPicker);
  }
}
