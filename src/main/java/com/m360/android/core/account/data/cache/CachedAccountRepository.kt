/*
 * Serves the logged-in account user through three tiers: an in-memory field, then Realm, then the
 * API. Authentication, FCM token and the shared-mode flag are read and written straight through
 * PrefsAccountDao. Setting authentication clears the in-memory user, so the next lookup goes back
 * to Realm or the API. Each API result is written back to memory and Realm. Shared-mode users are
 * looked up by id in Realm first, and only the misses are requested from the API.
 */
package com.m360.android.core.account.data.cache

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.entity.AccountUser
import com.m360.android.core.account.core.entity.Authentication
import com.m360.android.core.account.core.entity.FcmToken
import com.m360.android.core.account.data.api.AccountUserApiProvider
import com.m360.android.core.account.data.prefs.PrefsAccountDao
import com.m360.android.core.account.data.realm.RealmAccountUserDao
import com.m360.android.core.offline.core.boundary.SharedModeAccountRepository
import com.m360.android.core.utils.isFreshEnough
import com.m360.mobile.util.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.joda.time.Days
import org.joda.time.Duration
import java.util.NoSuchElementException
import javax.inject.Inject

/**
 * [AccountRepository] that stores the user's authentication in [PrefsAccountDao]
 * and caches the account user in memory and in Realm.
 */
class CachedAccountRepository @Inject constructor(
    private val prefsAccountDao: PrefsAccountDao,
    private val apiProvider: AccountUserApiProvider,
    private val realmAccountUserDao: RealmAccountUserDao,
) : AccountRepository, SharedModeAccountRepository {

    override var isSharedModeActivated: Boolean
        get() = prefsAccountDao.isSharedModeActivated()
        set(isActivated) = prefsAccountDao.setSharedModeActivated(isActivated)

    override var authentication: Authentication?
        get() = prefsAccountDao.getAuthentication()
        set(authentication) {
            prefsAccountDao.setAuthentication(authentication)
            // Without this reset, a previous login's cached user would keep being returned.
            accountUser = null
        }

    override var fcmToken: FcmToken?
        get() = prefsAccountDao.getFcmToken()
        set(fcmToken) = prefsAccountDao.setFcmToken(fcmToken)

    private var accountUser: AccountUser? = null

    /**
     * Each tier runs only if the one before it failed. For example, a memory user synced outside
     * the freshness window throws, then Realm is tried with the same window, then the API, which
     * ignores freshness. A total failure carries the API's error.
     */
    override fun getAccountUser(freshness: Duration): Result<AccountUser> {
        return runCatching {
            accountUser
                ?.takeIf { it.syncedAt.isFreshEnough(freshness) }
                ?: throw NoSuchElementException("No cached account user")
        }.recoverCatching {
            getAccountUserFromRealm(freshness).recoverCatching {
                getAccountUserFromApi().getOrThrow()
            }.getOrThrow()
        }
    }

    private fun getAccountUserFromRealm(freshness: Duration) = runCatching {
        // With no authentication this tier fails, and the lookup falls through to the API.
        val mail = authentication?.mail ?: throw IllegalStateException("User not logged in")
        getAccountUserByMail(mail, freshness).getOrThrow()
    }.onSuccess {
        accountUser = it
        // The one-day threshold is separate from the caller's freshness, so a Realm hit that
        // passes a two-day window but is older than one day still starts a refresh.
        refreshAccountUserIfNecessary(it)
    }

    private fun refreshAccountUserIfNecessary(accountUser: AccountUser) {
        if (!accountUser.syncedAt.isFreshEnough(Days.ONE.toStandardDuration())) {
            // The refresh result is discarded here; on success, getAccountUserFromApi has already
            // updated the field and Realm.
            GlobalScope.launch(Dispatchers.IO) {
                // Failures are ignored; the older account user stays in use
                getAccountUserFromApi()
            }
        }
    }

    private fun getAccountUserFromApi() = apiProvider.getMe()
        .onSuccess {
            accountUser = it
            storeAccountUser(it)
        }

    override fun getAccountUserByMail(mail: String, freshness: Duration) =
        realmAccountUserDao.getByMail(mail, freshness)

    private fun storeAccountUser(accountUser: AccountUser) = realmAccountUserDao.store(accountUser)

    override val accountMails get() = realmAccountUserDao.getMails()

    override fun getSharedModeUsers(
        userIds: List<String>,
        companyId: String,
        freshness: Duration,
    ): Map<String, Result<AccountUser>> {
        val cachedUsers = userIds.associateWith { realmAccountUserDao.getById(it, freshness) }
        // These are the ids whose Realm lookup failed, for example missing or staler than
        // freshness.
        val notCachedUserIds = cachedUsers.filterValues { it.isFailure }.keys
        val apiUsers = getApiSharedModeUsers(notCachedUserIds, companyId)
        // Realm hits are combined with whatever the API returned for the misses; a map entry on
        // the right wins on a key clash.
        return cachedUsers.filterValues { it.isSuccess } + apiUsers
    }

    private fun getApiSharedModeUsers(userIds: Collection<String>, companyId: String): Map<String, Result<AccountUser>> =
        if (userIds.isEmpty()) {
            emptyMap()
        } else {
            // Only successful entries are stored; failed ones are still returned to the caller.
            apiProvider.getSharedModeUsers(userIds, companyId).also { users ->
                users.values
                    .mapNotNull { it.getOrNull() }
                    .forEach { storeAccountUser(it) }
            }
        }

    override fun getSharedModeUser(userId: String, companyId: String, freshness: Duration) =
        getSharedModeUsers(listOf(userId), companyId, freshness).getValue(userId)
}
