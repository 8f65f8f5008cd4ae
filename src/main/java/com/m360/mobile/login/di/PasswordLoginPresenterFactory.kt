/*
 * Builds a PasswordLoginPresenter for Koin by resolving seven collaborators from the scope:
 * coroutine scope, UI mapper, password-login and known-logins interactors, config repository,
 * network checker and analytics.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.login.PasswordLoginPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PasswordLoginPresenterFactory : Function2<Scope, ParametersHolder, PasswordLoginPresenter> {

    override fun invoke(koinScope: Scope, parameters: ParametersHolder): PasswordLoginPresenter {
        // Each argument is a separate unqualified lookup keyed by the constructor parameter's
        // type. The call's own parameters are dropped, so the presenter cannot receive per-call
        // values through this factory.
        return PasswordLoginPresenter(
            coroutineScope = koinScope.get(qualifier = null, parameters = null),
            uiModelMapper = koinScope.get(qualifier = null, parameters = null),
            loginWithPasswordInteractor = koinScope.get(qualifier = null, parameters = null),
            getKnownLoginsInteractor = koinScope.get(qualifier = null, parameters = null),
            configRepository = koinScope.get(qualifier = null, parameters = null),
            networkChecker = koinScope.get(qualifier = null, parameters = null),
            analytics = koinScope.get(qualifier = null, parameters = null),
        )
    }
}
