/*
 * Koin definition that builds a GetPendingValidationCountInteractor around a single
 * PlatformRepository resolved from the scope.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPendingValidationCountInteractorDefinition :
    Function2<Scope, ParametersHolder, GetPendingValidationCountInteractor> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetPendingValidationCountInteractor {
        // HasAccessToValidationsInteractorDefinition needs the same PlatformRepository type and
        // resolves it the same way.
        return GetPendingValidationCountInteractor(
            platformRepository = scope.get()
        )
    }
}
