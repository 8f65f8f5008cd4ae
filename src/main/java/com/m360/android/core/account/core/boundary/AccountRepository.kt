/*
 * Declares account storage: the current authentication, known mails, user lookups bounded by a
 * freshness duration, the FCM token and a shared-mode flag.
 */
package com.m360.android.core.account.core.boundary

import com.m360.android.core.account.core.entity.AccountUser
import com.m360.android.core.account.core.entity.Authentication
import com.m360.android.core.account.core.entity.FcmToken
import com.m360.android.core.utils.Freshness
import org.joda.time.Duration

interface AccountRepository {

    var authentication: Authentication?

    fun hasAuthentication(): Boolean {
        return authentication != null
    }

    val accountMails: List<String>
    /**
     * Freshness defaults to Freshness.ANY; lookups return Result, so failures can come back as
     * values.
     */
    fun getAccountUser(freshness: Duration = Freshness.ANY): Result<AccountUser>
    fun getAccountUserByMail(mail: String, freshness: Duration = Freshness.ANY): Result<AccountUser>

    var fcmToken: FcmToken?

    var isSharedModeActivated: Boolean
}
