/*
 * Decides whether external links open without a confirmation step by combining a per-user stored
 * flag with a general config switch. Both methods start from getAccountUser. Its first side is
 * treated as a logged-in user and its second side as logged out.
 */
package com.m360.mobile.deeplink.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.config.core.GeneralConfig
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.settings.Settings
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.mapSecond
import com.m360.mobile.util.getResult

class ExternalNavigationConfirmationStatusInteractor(
    private val settings: Settings,
    private val accountRepository: AccountRepository,
    private val configRepository: ConfigRepository,
) {
    sealed class Response {
        data class Success(val automaticallyOpenExternalLink: Boolean, val isLoggedIn: Boolean) : Response()
    }

    /**
     * The config switch can only enable automatic opening: a stored false with the switch on still
     * yields true.
     */
    suspend fun status(): Response = accountRepository.getAccountUser()
        .mapFirst { settings.readBool(getVisibilityKey(it.id)) }
        .mapFirst { mayBeVisible ->
            mayBeVisible || configRepository.getConfigValue(GeneralConfig.skipExternalLinkConfirmationView)
        }
        .mapFirst { automaticallyOpenExternalLink -> Response.Success(automaticallyOpenExternalLink, true) }
        .mapSecond {
            // With no user, no setting is read, so the config switch alone decides.
            Response.Success(
                automaticallyOpenExternalLink = configRepository.getConfigValue(GeneralConfig.skipExternalLinkConfirmationView),
                isLoggedIn = false,
            )
        }
        .getResult()

    suspend fun update(automaticallyOpenExternalLink: Boolean): Response {
        // The cast widens the first side to Response so it matches status() on the second side for
        // getResult.
        return accountRepository.getAccountUser()
            .mapFirst {
                settings.write(getVisibilityKey(it.id), automaticallyOpenExternalLink)
            }
            .mapFirst { Response.Success(automaticallyOpenExternalLink, true) as Response }
            .mapSecond { status() }
            .getResult()
    }

    /**
     * Embedding the raw id gives each user a separate stored flag.
     */
    private fun getVisibilityKey(userId: Id<IUser>) = "external_links_authorization_${userId.raw}"
}
