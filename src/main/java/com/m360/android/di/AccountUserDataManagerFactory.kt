/*
 * Koin definition function that builds an AccountUserDataManager from the account repository,
 * cache registry and URL config provider in the given scope, ignoring the parameters holder.
 */
package com.m360.android.di

import com.m360.android.util.AccountUserDataManager
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.util.cache.CacheContainerRegistry
import com.m360.mobile.util.network.UrlConfigProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AccountUserDataManagerFactory : Function2<Scope, ParametersHolder, AccountUserDataManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountUserDataManager {
        // These arguments are positional, so their order must match the constructor's parameter
        // order.
        return AccountUserDataManager(
            scope.get<AccountRepository>(),
            scope.get<CacheContainerRegistry>(),
            scope.get<UrlConfigProvider>()
        )
    }

}
