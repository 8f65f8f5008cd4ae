/*
 * Supplies Koin with the send-validation-result interactor, built from one dependency the scope
 * resolves by its constructor parameter type, ignoring any parameters passed in.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.validations.core.interactor.SendValidationResultInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SendValidationResultInteractorDefinition : (Scope, ParametersHolder) -> SendValidationResultInteractor {
    override fun invoke(koinScope: Scope, parameters: ParametersHolder): SendValidationResultInteractor =
        SendValidationResultInteractor(
            koinScope.get(),
        )
}
