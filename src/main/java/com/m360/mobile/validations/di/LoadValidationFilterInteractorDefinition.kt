/*
 * Koin definition that builds a LoadValidationFilterInteractor from the filter repository plus the
 * validations, group and account repositories, all read from the scope.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.filters.core.interactor.LoadValidationFilterInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadValidationFilterInteractorDefinition :
    Function2<Scope, ParametersHolder, LoadValidationFilterInteractor> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LoadValidationFilterInteractor {
        // Every get() resolves by parameter type, so all four types need bindings before this can
        // run.
        return LoadValidationFilterInteractor(
            validationFilterRepository = scope.get(),
            validationsRepository = scope.get(),
            groupRepository = scope.get(),
            accountRepository = scope.get(),
        )
    }
}
