/*
 * Koin definition that builds a CreateAccountInteractor around the auth API resolved from the
 * scope; the passed parameters are never read.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.core.interactor.CreateAccountInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CreateAccountInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(factory: Scope, parameters: ParametersHolder): Any {
        return CreateAccountInteractor(authApi = factory.get())
    }
}
