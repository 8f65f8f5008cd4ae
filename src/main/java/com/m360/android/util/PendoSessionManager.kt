/*
 * Starts a Pendo analytics session when the app starts or a user logs in, but only while the Pendo
 * config flag is on. Of the SessionListener callbacks, only onAppStarted and onLogin do any work,
 * and both go through startSession. startSession checks the flag, loads the account user, then
 * loads the platform, and stops quietly if either lookup fails. The visitor data combines role
 * flags from both objects with a right-to-left resource flag.
 */
package com.m360.android.util

import android.app.Application
import com.m360.android.R
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.boundary.SessionListener
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.config.core.GeneralConfig
import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.platform.core.entity.Platform
import com.m360.mobile.util.Either
import sdk.pendo.io.Pendo

class PendoSessionManager(
    private val accountRepository: AccountRepository,
    private val platformRepository: PlatformRepository,
    private val configRepository: ConfigRepository,
    private val application: Application,
) : SessionListener {

    override suspend fun onAppCreated() = Unit

    override suspend fun onAppStarted() {
        startSession()
    }

    override suspend fun onLogin() {
        startSession()
    }

    override suspend fun onLogout() = Unit

    private suspend fun startSession() {
        if (!configRepository.getConfigValue(GeneralConfig.isPendoEnabled)) return
        // Either.First carries the loaded value, while Either.Second ends the method with no
        // session started and nothing reported.
        val user = when (val result = accountRepository.getAccountUser()) {
            is Either.First -> result.value
            is Either.Second -> return
        }
        val platform = when (val result = platformRepository.getPlatform()) {
            is Either.First -> result.value
            is Either.Second -> return
        }

        // The visitor id is the user id and the account id is the company id; no account data is
        // sent.
        Pendo.startSession(user.id.raw, user.companyId.raw, getVisitorData(user, platform), emptyMap())
    }

    private fun getVisitorData(user: AccountUser, platform: Platform) = mapOf(
        "isAdmin" to user.administratedGroupIds.isNotEmpty(),
        "isAdminOrOwner" to platform.isAdminOrOwnerOfAtLeastOneGroup,
        "isAuthor" to platform.isAuthor,
        "isCoach" to platform.isCoach,
        "isInstructor" to platform.isInstructor,
        "isLearner" to true,
        "isManager" to platform.isManager,
        "isOwner" to platform.isOwner,
        "isPlatformAdmin" to user.administratedGroupIds.contains(platform.rootGroupId),
        "isRTL" to application.resources.getBoolean(R.bool.is_right_to_left),
    )
}
