/*
 * A Koin factory function that creates a GetLoginDetailsInteractor backed by the AuthApi resolved
 * from the scope.
 */
package com.m360.mobile.login.di

import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.login.core.interactor.GetLoginDetailsInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLoginDetailsInteractorFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Only the scope is consulted; the parameters are not read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = GetLoginDetailsInteractor(
        authApi = scope.get<AuthApi>(),
    )
}
