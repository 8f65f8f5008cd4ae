/*
 * Builds the detailed-validation-filter interactor for Koin, pulling each of its four constructor
 * dependencies from the resolving scope.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.filters.core.interactor.GetDetailedValidationFilterInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetDetailedValidationFilterInteractorDefinition : (Scope, ParametersHolder) -> GetDetailedValidationFilterInteractor {
    /**
     * Each get() resolves by the constructor parameter's type, so no runtime parameters are read.
     */
    override fun invoke(koinScope: Scope, parameters: ParametersHolder): GetDetailedValidationFilterInteractor =
        GetDetailedValidationFilterInteractor(
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
        )
}
