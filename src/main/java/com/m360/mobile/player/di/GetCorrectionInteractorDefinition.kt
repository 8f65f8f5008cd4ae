/*
 * Creates a GetCorrectionInteractor for Koin from the course player, correction and attempt
 * repositories plus a RandomErrorPicker. All four come from the scope that calls this definition.
 */
package com.m360.mobile.player.di

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.course.core.boundary.CorrectionRepository
import com.m360.mobile.player.courseelements.core.interactor.GetCorrectionInteractor
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.core.interactor.helper.RandomErrorPicker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetCorrectionInteractorDefinition :
  Function2<Scope, ParametersHolder, GetCorrectionInteractor> {

  override fun invoke(scope: Scope, parameters: ParametersHolder): GetCorrectionInteractor {
    // The four gets run in argument order, and any type that is not registered throws before the
    // constructor runs. Keep this order in line with the constructor's positional parameters.
    return GetCorrectionInteractor(
      scope.get<CoursePlayerRepository>(),
      scope.get<CorrectionRepository>(),
      scope.get<AttemptRepository>(),
      scope.get<RandomErrorPicker>(),
    )
  }
}
