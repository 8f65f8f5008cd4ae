/*
 * Koin definition that builds a GetValidationsInteractor, resolving the validations, account, user
 * and group repositories from the scope.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.validations.core.interactor.GetValidationsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetValidationsInteractorDefinition :
    Function2<Scope, ParametersHolder, GetValidationsInteractor> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetValidationsInteractor {
        // Each argument's type selects what get() returns, and the ParametersHolder is unused, so
        // callers cannot supply any of the four themselves.
        return GetValidationsInteractor(
            validationsRepository = scope.get(),
            accountRepository = scope.get(),
            userRepository = scope.get(),
            groupRepository = scope.get(),
        )
    }
}
