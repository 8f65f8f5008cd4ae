/*
 * Koin definition function that builds a PendoSessionManager from the account, platform and config
 * repositories and the Application, all taken from the given scope. The parameters holder is not
 * read.
 */
package com.m360.android.di

import android.app.Application
import com.m360.android.util.PendoSessionManager
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.platform.core.PlatformRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PendoSessionManagerFactory : Function2<Scope, ParametersHolder, PendoSessionManager> {
    /**
     * Named arguments keep each repository bound to the matching parameter, even though the order
     * here differs from the import order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PendoSessionManager =
        PendoSessionManager(
            accountRepository = scope.get<AccountRepository>(),
            platformRepository = scope.get<PlatformRepository>(),
            configRepository = scope.get<ConfigRepository>(),
            application = scope.get<Application>()
        )
}
