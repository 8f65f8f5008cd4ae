/*
 * Koin definition returning a fresh ChangePasswordInputChecker per call, built without any scope
 * lookups or parameters.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.core.interactor.ChangePasswordInputChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChangePasswordInputCheckerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(factory: Scope, parameters: ParametersHolder): Any {
        return ChangePasswordInputChecker()
    }
}
