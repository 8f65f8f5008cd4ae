/*
 * Keeps the Crashlytics user id and company-id key in step with the session. On app start and
 * login it loads the account user and writes both values. On logout it overwrites them with
 * placeholders, and app creation does nothing.
 */
package com.m360.android.util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.boundary.SessionListener
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.util.Either

class CrashlyticsUserDataManager(private val accountRepository: AccountRepository) : SessionListener {

    companion object  {

        private const val KEY_COMPANY_ID = "companyId"
    }

    override suspend fun onAppCreated() { }

    override suspend fun onAppStarted() {
        refreshUserProperties()
    }

    override suspend fun onLogin() {
        refreshUserProperties()
    }

    override suspend fun onLogout() {
        resetUserProperties()
    }

    /**
     * Returns Unit or the lookup error, but callers here drop the result. A failed lookup
     * therefore leaves the previously written values in place.
     */
    private suspend fun refreshUserProperties(): Either<Unit, Throwable> =
        when (val accountUser = accountRepository.getAccountUser()) {
            is Either.First -> {
                setUserProperties(accountUser.value)

                Either.first(Unit)
            }
            is Either.Second -> {
                Either.second(accountUser.value)
            }
        }

    private fun setUserProperties(accountUser: AccountUser) {
        val crashlytics = FirebaseCrashlytics.getInstance()

        crashlytics.setUserId(accountUser.id.raw)

        crashlytics.setCustomKey(KEY_COMPANY_ID, accountUser.companyId.raw)
    }

    private fun resetUserProperties() {
        val crashlytics = FirebaseCrashlytics.getInstance()

        // Fixed placeholders overwrite the old user's values, so reports after logout no longer
        // carry them.
        crashlytics.setUserId("noUserId")

        crashlytics.setCustomKey(KEY_COMPANY_ID, "noCompanyId")
    }
}
