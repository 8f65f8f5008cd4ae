/*
 * Builds an SsoLoginPresenter for Koin, resolving its coroutine scope, SSO-from-email interactor,
 * known-logins interactor and UI mapper from the scope.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.login.SsoLoginPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SsoLoginPresenterFactory : Function2<Scope, ParametersHolder, SsoLoginPresenter> {

    override fun invoke(koinScope: Scope, parameters: ParametersHolder): SsoLoginPresenter {
        // All four are unqualified lookups by type. Koin throws if any one is unregistered.
        return SsoLoginPresenter(
            coroutineScope = koinScope.get(qualifier = null, parameters = null),
            getSsoFromEmailInteractor = koinScope.get(qualifier = null, parameters = null),
            getKnownLoginsInteractor = koinScope.get(qualifier = null, parameters = null),
            uiModelMapper = koinScope.get(qualifier = null, parameters = null),
        )
    }
}
