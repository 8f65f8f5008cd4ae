/*
 * Creates a LoadCourseEndElementInteractor for Koin from the course player repository and the
 * attempt repository, both fetched from the scope that calls this definition.
 */
package com.m360.mobile.player.di

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.player.courseelements.core.interactor.LoadCourseEndElementInteractor
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LoadCourseEndElementInteractorDefinition :
  Function2<Scope, ParametersHolder, LoadCourseEndElementInteractor> {

  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): LoadCourseEndElementInteractor {
    // Only these two types are looked up. If either is not registered, get throws before the
    // interactor is built.
    return LoadCourseEndElementInteractor(
      scope.get<CoursePlayerRepository>(),
      scope.get<AttemptRepository>(),
    )
  }
}
