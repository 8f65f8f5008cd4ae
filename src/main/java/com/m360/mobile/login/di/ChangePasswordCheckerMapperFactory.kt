/*
 * Koin definition returning a fresh ChangePasswordCheckerMapper per call; it takes no
 * dependencies, so the scope and parameters are unused.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.ChangePasswordCheckerMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChangePasswordCheckerMapperFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(factory: Scope, parameters: ParametersHolder): Any {
        return ChangePasswordCheckerMapper()
    }
}
