/*
 * Koin definition function that builds a RemoteConfigManager from the Application and account
 * repository in the given scope, ignoring any parameters.
 */
package com.m360.android.di

import android.app.Application
import com.m360.android.util.RemoteConfigManager
import com.m360.mobile.account.core.boundary.AccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RemoteConfigManagerFactory : Function2<Scope, ParametersHolder, RemoteConfigManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteConfigManager {
        return RemoteConfigManager(
            application = scope.get<Application>(),
            accountRepository = scope.get<AccountRepository>(),
        )
    }
}
