/*
 * Koin definition that builds a SetAppliedValidationFilterInteractor from one
 * ValidationFilterRepository resolved out of the scope.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.filters.core.interactor.SetAppliedValidationFilterInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetAppliedValidationFilterInteractorDefinition :
    Function2<Scope, ParametersHolder, SetAppliedValidationFilterInteractor> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SetAppliedValidationFilterInteractor {
        // This resolves the same repository type as the Get- and Load- filter interactors, and
        // parameters is never read.
        return SetAppliedValidationFilterInteractor(
            validationFilterRepository = scope.get()
        )
    }
}
