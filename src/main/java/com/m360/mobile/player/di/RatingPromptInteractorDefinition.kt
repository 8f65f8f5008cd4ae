/*
 * Creates a RatingPromptInteractor for Koin from the rating repository and the config repository,
 * both fetched from the calling scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.player.rating.core.boundary.RatingRepository
import com.m360.mobile.player.rating.core.interactor.RatingPromptInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RatingPromptInteractorDefinition :
  Function2<Scope, ParametersHolder, RatingPromptInteractor> {

  override fun invoke(scope: Scope, parameters: ParametersHolder): RatingPromptInteractor {
    // The arguments are positional: rating repository first, then config. If either type is not
    // registered, get throws.
    return RatingPromptInteractor(
      scope.get<RatingRepository>(),
      scope.get<ConfigRepository>(),
    )
  }
}
