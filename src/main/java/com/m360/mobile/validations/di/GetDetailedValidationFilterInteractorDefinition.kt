package com.m360.mobile.validations.di

import com.m360.mobile.validations.filters.core.interactor.GetDetailedValidationFilterInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds GetDetailedValidationFilterInteractor from four scope lookups resolved by constructor
 * parameter type; each type must be registered or resolution fails.
 */
internal object GetDetailedValidationFilterInteractorDefinition : (Scope, DefinitionParameters) -> GetDetailedValidationFilterInteractor {
    override fun invoke(koinScope: Scope, parameters: DefinitionParameters): GetDetailedValidationFilterInteractor =
        GetDetailedValidationFilterInteractor(
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
        )
}
