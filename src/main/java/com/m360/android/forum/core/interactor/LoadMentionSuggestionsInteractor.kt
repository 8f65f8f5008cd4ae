/*
 * Fetches mention suggestions for a typed word in a given context on the IO dispatcher and wraps
 * the list in Success.
 */
package com.m360.android.forum.core.interactor

import com.m360.android.forum.core.boundary.MentionRepository
import com.m360.android.forum.core.entity.Suggestion
import com.m360.android.forum.core.entity.SuggestionContext
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

internal class LoadMentionSuggestionsInteractor @Inject constructor(
    private val mentionRepository: MentionRepository
) {
    suspend fun load(request: Request): Response = withContext(Dispatchers.IO) {
        try {
            Response.Success(
                mentionRepository.getSuggestion(
                    request.word,
                    request.suggestionContext
                )
            )
        } catch (e: IOException) {
            // Only IOException is turned into Failure; any other exception from the repository
            // propagates to the caller of load.
            Response.Failure
        }
    }

    /**
     * word and suggestionContext are passed unchanged to MentionRepository.getSuggestion.
     */
    data class Request(
        val word: String,
        val suggestionContext: SuggestionContext
    )

    sealed class Response {
        data class Success(val suggestions: List<Suggestion>) : Response()
        object Failure : Response()
    }
}
