/*
 * Koin definition that builds a LogoutInteractor on the account repository resolved from the
 * scope, leaving the parameters holder unread.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.core.interactor.LogoutInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LogoutInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(factory: Scope, parameters: ParametersHolder): Any {
        return LogoutInteractor(accountRepository = factory.get())
    }
}
