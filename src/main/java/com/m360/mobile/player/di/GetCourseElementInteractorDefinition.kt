/*
 * Creates a GetCourseElementInteractor for Koin from the course element, attempt and media
 * repositories plus a RandomErrorPicker. All four are fetched from the calling scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.course.core.boundary.CourseElementRepository
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseplayer.core.interactor.helper.RandomErrorPicker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetCourseElementInteractorDefinition :
  Function2<Scope, ParametersHolder, GetCourseElementInteractor> {

  override fun invoke(scope: Scope, parameters: ParametersHolder): GetCourseElementInteractor {
    // The arguments are positional, so their order must match the constructor's parameters. A
    // missing definition for any of the four types makes scope.get throw.
    return GetCourseElementInteractor(
      scope.get<CourseElementRepository>(),
      scope.get<AttemptRepository>(),
      scope.get<MediaRepository>(),
      scope.get<RandomErrorPicker>(),
    )
  }
}
