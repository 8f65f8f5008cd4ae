/*
 * Koin definition that builds a GetAssessmentInteractor, pulling its validations and user
 * repositories from the scope on each invocation.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.validations.core.interactor.GetAssessmentInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAssessmentInteractorDefinition :
    Function2<Scope, ParametersHolder, GetAssessmentInteractor> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetAssessmentInteractor {
        // Each get() resolves by the parameter's declared type, so Koin throws if either type has
        // no binding.
        return GetAssessmentInteractor(
            validationsRepository = scope.get(),
            userRepository = scope.get(),
        )
    }
}
