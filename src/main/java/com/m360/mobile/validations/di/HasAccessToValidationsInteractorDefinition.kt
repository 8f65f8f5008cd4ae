/*
 * Koin definition that builds a HasAccessToValidationsInteractor from a PlatformRepository
 * resolved out of the scope.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HasAccessToValidationsInteractorDefinition :
    Function2<Scope, ParametersHolder, HasAccessToValidationsInteractor> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): HasAccessToValidationsInteractor {
        // GetPendingValidationCountInteractorDefinition needs the same PlatformRepository type and
        // resolves it identically, and parameters is ignored here.
        return HasAccessToValidationsInteractor(
            platformRepository = scope.get()
        )
    }
}
