/*
 * Koin definition, written as a Function2 object, that builds a
 * GetAppliedValidationFilterInteractor from one repository resolved out of the scope.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.filters.core.interactor.GetAppliedValidationFilterInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAppliedValidationFilterInteractorDefinition :
    Function2<Scope, ParametersHolder, GetAppliedValidationFilterInteractor> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetAppliedValidationFilterInteractor {
        // scope.get() picks the binding from the constructor parameter's declared type, and the
        // parameters argument is never read.
        return GetAppliedValidationFilterInteractor(
            validationFilterRepository = scope.get()
        )
    }
}
