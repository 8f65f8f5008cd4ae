/*
 * Changes the content language for a path and records the change. It fetches the account user
 * first, then builds the analytics event while the old language is still current. If a session id
 * is given, it also updates that session's enrollment language. Finally it selects the new content
 * language locally and sends the event. Inside flatMap the result is always Either.first, so
 * Failure can only come from the account-user lookup, and that error is reported before it is
 * returned.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.id.Id
import com.m360.mobile.path.analytics.PathAnalytics
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.fold

class UpdateLanguageInteractor constructor(
    private val localeRepository: LocaleRepository,
    private val analytics: PathAnalytics,
    private val pathRepository: PathRepository,
    private val accountRepository: AccountRepository,
) {
    suspend fun execute(request: Request): Response = coroutineScope{
            // The flatMap body runs only when getAccountUser succeeds.
            accountRepository.getAccountUser()
                .flatMap { user ->
                    val event = buildAnalyticsEvent(user.id, request)
                    // The enrollment update result does not affect the outcome
                    request.pathSessionId?.let {
                        // This step is skipped when pathSessionId is null. The session gets the
                        // language lowercased, e.g. "FR" becomes "fr", while local selection and
                        // analytics use request.language unchanged.
                        pathRepository.updateEnrollmentLang(
                            sessionId = it,
                            newLang = request.language.lowercase()
                        )
                    }
                    // This must stay after buildAnalyticsEvent; otherwise formerLanguageSelected
                    // would read the new language instead of the old one.
                    localeRepository.selectContentLanguage(request.language)
                    analytics.onLanguageChange(event)
                    // This always succeeds, so fold takes onFirst and returns Success.
                    Either.first(Unit)
                }
                .fold(
                    onSecond = { error ->
                        val finalError = error.toM360Error().also { it.report() }
                        Response.Failure(finalError)
                    },
                    onFirst = { Response.Success }
                )
        }

    /**
     * This reads currentContentLanguage at call time, so it must be called before
     * selectContentLanguage changes that value.
     */
    private fun buildAnalyticsEvent(
        userId: Id<IUser>,
        request: Request
    ): PathAnalytics.LanguageChangedEvent {
        return PathAnalytics.LanguageChangedEvent(
            userId = userId,
            pathId = request.pathId,
            pathSessionId = request.pathSessionId,
            formerLanguageSelected = localeRepository.currentContentLanguage,
            newLanguageSelected = request.language
        )
    }

    /**
     * A null pathSessionId means there is no session to update, so the change applies only to the
     * local content language and to analytics.
     */
    data class Request(
        val language: String,
        val pathId: Id<IPath>,
        val pathSessionId: Id<PathSession>?
    )

    sealed class Response {
        object Success : Response()
        data class Failure(val error: M360Error) : Response()
    }

}
