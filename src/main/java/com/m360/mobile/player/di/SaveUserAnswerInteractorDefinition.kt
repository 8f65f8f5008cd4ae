/*
 * Creates a SaveUserAnswerInteractor for Koin from the attempt repository and the course player
 * repository, both fetched from the scope that calls this definition.
 */
package com.m360.mobile.player.di

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.player.courseelements.core.interactor.SaveUserAnswerInteractor
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SaveUserAnswerInteractorDefinition :
  Function2<Scope, ParametersHolder, SaveUserAnswerInteractor> {

  override fun invoke(scope: Scope, parameters: ParametersHolder): SaveUserAnswerInteractor {
    // The arguments are positional, so keep this order in line with the constructor. If either
    // type is not registered, get throws.
    return SaveUserAnswerInteractor(
      scope.get<AttemptRepository>(),
      scope.get<CoursePlayerRepository>(),
    )
  }
}
