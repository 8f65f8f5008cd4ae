/*
 * Koin definition function that resolves the account repository from the scope and hands it to a
 * new CrashlyticsUserDataManager, ignoring any parameters.
 */
package com.m360.android.di

import com.m360.android.util.CrashlyticsUserDataManager
import com.m360.mobile.account.core.boundary.AccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CrashlyticsUserDataManagerFactory : Function2<Scope, ParametersHolder, CrashlyticsUserDataManager> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CrashlyticsUserDataManager {
        val accountRepository = scope.get<AccountRepository>()
        return CrashlyticsUserDataManager(accountRepository)
    }

}
