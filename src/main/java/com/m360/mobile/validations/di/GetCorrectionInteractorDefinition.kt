/*
 * Koin definition that builds a GetCorrectionInteractor from five repositories, each resolved from
 * the scope by its declared parameter type.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.validations.core.interactor.GetCorrectionInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCorrectionInteractorDefinition :
    Function2<Scope, ParametersHolder, GetCorrectionInteractor> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetCorrectionInteractor {
        // All five lookups must succeed before the interactor exists, and values passed through
        // parameters at resolution time have no effect.
        return GetCorrectionInteractor(
            validationsRepository = scope.get(),
            userRepository = scope.get(),
            courseRepository = scope.get(),
            questionRepository = scope.get(),
            programRepository = scope.get(),
        )
    }
}
