/*
 * Loads the logged-in user, their company and the company's others group through the repositories,
 * then identifies the user with Amplitude. identify only registers the identity, while
 * identifyAndLog also records the login after a successful identify. Both return the same Result
 * of LoginUserInfo. Only a failing user or company, or an exception, makes that Result a failure,
 * and each such failure is recorded in Crashlytics.
 */
package com.m360.android.core.account.core.interactor

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.android.core.account.core.entity.AccountUser
import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.core.amplitude.model.AmplitudeIdentity
import com.m360.android.core.company.core.boundary.CompanyRepository
import com.m360.android.core.company.core.entity.ApiSalesType
import com.m360.android.core.company.core.entity.Company
import com.m360.android.core.group.core.boundary.GroupRepository
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import javax.inject.Inject
import javax.inject.Named
import org.joda.time.Duration

class AmplitudeLoginLogger @Inject constructor(
    private val userRepository: UserRepository,
    private val companyRepository: CompanyRepository,
    private val groupRepository: GroupRepository,
    private val amplitudeManager: AmplitudeManager,
    @Named("LoginInteractor_isProd") private val isProd: Boolean,
) {

    /**
     * onLoggedIn runs only when identify succeeded, so Amplitude never gets a login for a user it
     * could not identify.
     */
    fun identifyAndLog(accountUser: AccountUser, freshness: Duration): Result<LoginUserInfo> {
        val result = identify(accountUser, freshness)
        if (result.isSuccess) amplitudeManager.onLoggedIn()
        return result
    }

    fun identify(accountUser: AccountUser, freshness: Duration): Result<LoginUserInfo> =
        getUserInfo(accountUser, freshness).onSuccess { userInfo -> startAmplitude(userInfo) }

    private fun getUserInfo(accountUser: AccountUser, freshness: Duration): Result<LoginUserInfo> {
        val userResult = userRepository.getUser(accountUser.id, freshness)
        // The user is fetched before this block, but the company is fetched inside it, after the
        // user was unwrapped. A failed user therefore skips the company request. Either failure
        // becomes one failed Result.
        val userAndCompany = runCatching {
            userResult.getOrThrow() to
                companyRepository.getCompany(accountUser.companyId, freshness).getOrThrow()
        }
        return userAndCompany
            .mapCatching { (user, company) ->
                val group = groupRepository.getGroup(company.groupOthersId, freshness).getOrNull()
                Triple(user, company, group)
            }
            .map { (user, company, group) -> LoginUserInfo(accountUser, user, company, group) }
            .onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
    }

    private fun startAmplitude(userInfo: LoginUserInfo) {
        val amplitudeIdentity =
            AmplitudeIdentity(
                userId = userInfo.user.id,
                userRoleGroupOther = userInfo.groupOthers?.getRoleOfUser(userInfo.user.id),
                companyId = userInfo.company.id,
                companyName = userInfo.company.name,
                salesType = userInfo.company.salesType,
            )

        // The third argument is the opt-out flag. For example, a JUNK company in a build where
        // isProd is false gives false, because isProd gates the whole check.
        amplitudeManager.identify(
            userInfo.user.id,
            amplitudeIdentity,
            shouldOptOutLoggingToAmplitude(userInfo.company, userInfo.accountUser),
        )
    }

    // In prod, junk companies and yopmail accounts are opted out of Amplitude logging
    private fun shouldOptOutLoggingToAmplitude(apiCompany: Company, user: AccountUser): Boolean =
        (apiCompany.salesType == ApiSalesType.JUNK || user.mail.endsWith("@yopmail.com")) && isProd
}
