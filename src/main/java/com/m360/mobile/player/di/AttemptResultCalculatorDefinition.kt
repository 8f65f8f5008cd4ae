/*
 * Gives Koin an AttemptResultCalculator. It has no dependencies, so invoke builds it directly and
 * never reads the scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseplayer.core.interactor.AttemptResultCalculator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AttemptResultCalculatorDefinition :
  Function2<Scope, ParametersHolder, AttemptResultCalculator> {

  override fun invoke(scope: Scope, parameters: ParametersHolder): AttemptResultCalculator {
    return AttemptResultCalculator()
  }
}
