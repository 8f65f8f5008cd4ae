/*
 * Gives Koin a ValidateVideoInteractor. Its constructor takes no arguments, so invoke builds it
 * without reading the scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseplayer.core.interactor.ValidateVideoInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ValidateVideoInteractorDefinition :
  Function2<Scope, ParametersHolder, ValidateVideoInteractor> {

  override fun invoke(scope: Scope, parameters: ParametersHolder): ValidateVideoInteractor {
    return ValidateVideoInteractor()
  }
}
