/*
 * Switches the content language on the IO dispatcher and returns Success or Failure. When there is
 * no attempt, or the content is SCORM, it changes the local language and logs analytics straight
 * away. Otherwise it first updates the attempt's language in the repository. Only on success does
 * it change the local language, and a repository error becomes Response.Failure.
 */
package com.m360.mobile.player.course.core.interactor

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.id.Id
import com.m360.mobile.player.analytics.PlayerAnalytics
import com.m360.mobile.util.Either
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.toM360Error
import kotlinx.coroutines.withContext

class UpdateLanguageInteractor(
    private val localeRepository: LocaleRepository,
    private val attemptRepository: AttemptRepository,
    private val analytics: PlayerAnalytics
) {
    suspend fun execute(request: Request): Response {

        val lang = request.language
        return withContext(Dispatchers.IO) {
            // A null attemptId leaves no attempt to update, and SCORM also skips the attempt
            // update, so both cases switch locally at once and cannot fail.
            if (request.attemptId == null || request.isScorm) {
                updateLocaleLang(lang)
                return@withContext Response.Success
            }

            // The local language is only switched once the attempt has been updated
            when (val result = attemptRepository.updateLangAttempt(
                request.attemptId,
                lang
            )) {
                is Either.First -> {
                    updateLocaleLang(lang)
                    Response.Success
                }
                is Either.Second -> Response.Failure(result.value.toM360Error())
            }
        }
    }

    /**
     * Selecting the language and logging the switch always go together, so every success path does
     * both.
     */
    private fun updateLocaleLang(lang: String) {
        localeRepository.selectContentLanguage(lang)
        analytics.onSwitchLanguage(lang)
    }

    data class Request(
        val language: String,
        val attemptId: Id<IAttempt>?,
        val isScorm: Boolean
    )

    sealed class Response {
        object Success : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
