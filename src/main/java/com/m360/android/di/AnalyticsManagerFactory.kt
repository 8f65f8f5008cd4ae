/*
 * Koin definition function that builds an AnalyticsManager from the Application, AmplitudeManager,
 * and the account, company and config repositories resolved in the given scope. Any parameters
 * passed with the request are ignored.
 */
package com.m360.android.di

import android.app.Application
import com.m360.android.analytics.core.AmplitudeManager
import com.m360.android.util.AnalyticsManager
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.company.core.boundary.CompanyRepository
import com.m360.mobile.config.core.ConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AnalyticsManagerFactory : Function2<Scope, ParametersHolder, AnalyticsManager> {
    /**
     * Named arguments tie each dependency to its constructor parameter, so reordering them is
     * harmless. Resolution fails if any of the five types is missing from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsManager =
        AnalyticsManager(
            androidContext = scope.get<Application>(),
            amplitude = scope.get<AmplitudeManager>(),
            accountRepository = scope.get<AccountRepository>(),
            companyRepository = scope.get<CompanyRepository>(),
            configRepository = scope.get<ConfigRepository>()
        )
}
