/*
 * Builds a LoginPresenter for Koin by resolving all six of its collaborators from the scope,
 * including the coroutine scope it runs in.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.login.LoginPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LoginPresenterFactory : Function2<Scope, ParametersHolder, LoginPresenter> {

    override fun invoke(koinScope: Scope, parameters: ParametersHolder): LoginPresenter {
        // The lookups run in argument order. If any binding is missing, Koin throws at that
        // lookup, and no presenter is built. The incoming parameters are never forwarded to the
        // lookups.
        return LoginPresenter(
            coroutineScope = koinScope.get(qualifier = null, parameters = null),
            getLoginDetailsInteractor = koinScope.get(qualifier = null, parameters = null),
            tokenLoginInteractor = koinScope.get(qualifier = null, parameters = null),
            networkChecker = koinScope.get(qualifier = null, parameters = null),
            configRepository = koinScope.get(qualifier = null, parameters = null),
            uiModelMapper = koinScope.get(qualifier = null, parameters = null),
        )
    }
}
