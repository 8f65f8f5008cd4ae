/*
 * Koin definition function that builds a BatchManager from the Application, account repository,
 * SendBatchApiKeyInteractor and URL config provider found in the given scope. The parameters
 * holder is unused.
 */
package com.m360.android.di

import android.app.Application
import com.m360.android.util.BatchManager
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.pushnotifications.core.interactor.SendBatchApiKeyInteractor
import com.m360.mobile.util.network.UrlConfigProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BatchManagerFactory : Function2<Scope, ParametersHolder, BatchManager> {
    /**
     * Each call resolves the dependencies again, so how often this runs depends on how the
     * definition is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BatchManager =
        BatchManager(
            application = scope.get<Application>(),
            accountRepository = scope.get<AccountRepository>(),
            sendBatchApiKeyInteractor = scope.get<SendBatchApiKeyInteractor>(),
            urlConfigProvider = scope.get<UrlConfigProvider>(),
        )
}
