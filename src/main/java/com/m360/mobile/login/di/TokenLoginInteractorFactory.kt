/*
 * Builds a TokenLoginInteractor for Koin around a token authenticator resolved from the scope.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.core.interactor.TokenLoginInteractor
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TokenLoginInteractorFactory : Function2<Scope, ParametersHolder, TokenLoginInteractor> {

    override fun invoke(koinScope: Scope, parameters: ParametersHolder): TokenLoginInteractor {
        // The authenticator is looked up by type with no qualifier, and the passed parameters are
        // ignored.
        return TokenLoginInteractor(
            tokenAuthenticator = koinScope.get(qualifier = null, parameters = null),
        )
    }
}
