/*
 * Builds a ChangePasswordInteractor from the account package for Koin, resolving its repository
 * and API from the scope; the parameters holder is ignored, and a missing definition makes get()
 * throw.
 */
package com.m360.mobile.login.di

import com.m360.mobile.account.core.interactor.ChangePasswordInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChangePasswordInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(factory: Scope, parameters: ParametersHolder): Any {
        return ChangePasswordInteractor(
            accountRepository = factory.get(),
            accountApi = factory.get(),
        )
    }
}
