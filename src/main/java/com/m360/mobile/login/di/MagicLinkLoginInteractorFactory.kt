/*
 * A Koin factory function that builds a MagicLinkLoginInteractor from the TokenAuthenticator and
 * AuthApi in the given scope.
 */
package com.m360.mobile.login.di

import com.m360.mobile.account.core.interactor.helper.TokenAuthenticator
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.login.core.interactor.MagicLinkLoginInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MagicLinkLoginInteractorFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Both are looked up by type, and resolution fails if either is not registered. The parameters
     * are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = MagicLinkLoginInteractor(
        tokenAuthenticator = scope.get<TokenAuthenticator>(),
        authApi = scope.get<AuthApi>(),
    )
}
