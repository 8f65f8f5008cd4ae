/*
 * Koin definition that builds a ResetPasswordInteractor on the auth API resolved from the scope;
 * the parameters holder is unused.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.core.interactor.ResetPasswordInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ResetPasswordInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(factory: Scope, parameters: ParametersHolder): Any {
        return ResetPasswordInteractor(authApi = factory.get())
    }
}
