/*
 * A Koin factory function that builds a GetKnownLoginsInteractor from the AccountRepository and
 * Settings registered in the given scope.
 */
package com.m360.mobile.login.di

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.login.core.interactor.GetKnownLoginsInteractor
import com.m360.mobile.util.settings.Settings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetKnownLoginsInteractorFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Both dependencies are looked up by type, so Koin throws if either one is not registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = GetKnownLoginsInteractor(
        accountRepository = scope.get<AccountRepository>(),
        settings = scope.get<Settings>(),
    )
}
