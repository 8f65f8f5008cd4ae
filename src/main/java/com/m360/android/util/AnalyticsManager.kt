/*
 * Follows the session callbacks: app creation initialises the Amplitude client, every app start
 * and every login identify the account user again, and logout clears the identification. identify
 * reads the user first, then its company, then the opt-out list, and passes them to
 * amplitude.identify in a single call.
 */
package com.m360.android.util

import android.app.Application
import com.m360.android.R
import com.m360.android.analytics.core.AmplitudeManager
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.boundary.SessionListener
import com.m360.mobile.analytics.core.entity.AnalyticsIdentification
import com.m360.mobile.company.core.boundary.CompanyRepository
import com.m360.mobile.config.core.AnalyticsConfig
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.util.Either
import kotlin.time.Duration

/**
 * Starts Amplitude with the app and ties its events to the signed-in user and company, unless the
 * company is in the opt-out list of the config.
 */
class AnalyticsManager(
    private val androidContext: Application,
    private val amplitude: AmplitudeManager,
    private val accountRepository: AccountRepository,
    private val companyRepository: CompanyRepository,
    private val configRepository: ConfigRepository,
) : SessionListener {
    override suspend fun onAppCreated() {
        amplitude.init(androidContext, androidContext.getString(R.string.amplitude_api_key))
    }

    override suspend fun onAppStarted() {
        identify()
    }

    override suspend fun onLogin() {
        identify()
    }

    override suspend fun onLogout() {
        amplitude.clearIdentification()
    }

    // Without a signed-in user nothing is identified; without its company, the name stays empty.
    private suspend fun identify() {
        // Any result other than Either.First ends identify without calling Amplitude, so an
        // earlier identification is left as it was.
        val accountUser = (accountRepository.getAccountUser() as? Either.First)?.value ?: return
        val company = (companyRepository.getCompany(accountUser.companyId, Duration.INFINITE) as? Either.First)?.value
        // The config value is a comma-separated list of ids. Trimming each entry lets "a, b" match
        // company id "b". An empty value splits into one empty entry, which only an empty company
        // id would match.
        val optOutCompanyIds = configRepository.getConfigValue(AnalyticsConfig.optOutList).split(',').map { it.trim() }
        amplitude.identify(
            AnalyticsIdentification(
                userId = accountUser.id.raw,
                companyId = accountUser.companyId.raw,
                companyName = company?.name.orEmpty(),
                salesType = company?.salesType,
            ),
            optOutLogging = accountUser.companyId.raw in optOutCompanyIds,
        )
    }
}
