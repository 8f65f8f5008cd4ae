package com.m360.mobile.validations.di

import com.m360.mobile.validations.validations.core.interactor.SendValidationResultInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for SendValidationResultInteractor; its one dependency is resolved from the
 * scope by type, so it must be registered there.
 */
internal object SendValidationResultInteractorDefinition : (Scope, DefinitionParameters) -> SendValidationResultInteractor {
    override fun invoke(koinScope: Scope, parameters: DefinitionParameters): SendValidationResultInteractor =
        SendValidationResultInteractor(
            koinScope.get(),
        )
}
