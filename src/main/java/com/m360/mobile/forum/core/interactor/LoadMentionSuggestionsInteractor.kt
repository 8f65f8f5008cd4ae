/*
 * Loads the signed-in account user, then asks the mention repository for suggestions matching a
 * word in a given context, and folds both outcomes into a single Response. The suggestion lookup
 * runs only after the user lookup succeeds, so Success can carry the user's company id next to the
 * suggestions.
 */
package com.m360.mobile.forum.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.forum.core.boundary.MentionRepository
import com.m360.mobile.forum.core.entity.Suggestion
import com.m360.mobile.forum.core.entity.SuggestionContext
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error

class LoadMentionSuggestionsInteractor(
    private val accountRepository: AccountRepository,
    private val mentionRepository: MentionRepository,
) {
    data class Request(
        val word: String,
        val suggestionContext: SuggestionContext,
    )

    sealed class Response {
        data class Success(
            val companyId: String,
            val suggestions: List<Suggestion>,
        ) : Response()

        data class Failure(
            val error: M360Error,
        ) : Response()
    }

    suspend fun load(request: Request): Response {
        // Either.First holds the success value and Either.Second the throwable; if the user lookup
        // fails, the suggestion repository is never called.
        val result: Either<Response, Throwable> = when (val userResult = accountRepository.getAccountUser()) {
            is Either.First -> {
                val user: AccountUser = userResult.value
                when (
                    val suggestions = mentionRepository
                        .getSuggestion(request.word, request.suggestionContext)
                ) {
                    is Either.First -> Either.first(Response.Success(user.companyId.raw, suggestions.value))
                    is Either.Second -> Either.second(suggestions.value)
                }
            }
            is Either.Second -> Either.second(userResult.value)
        }
        // Both repositories' failures reach this one branch, so each failure is converted to
        // M360Error and reported exactly once before becoming Failure.
        return when (result) {
            is Either.First -> result.value
            is Either.Second -> {
                val error = result.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }
}
