/*
 * Runs the mention repository's better-group lookup on the IO dispatcher and turns its outcome
 * into a Success or Failure response. The request's four fields are passed through unchanged, and
 * the repository's disabled mentions are copied into a list for the response.
 */
package com.m360.android.forum.core.interactor

import com.m360.android.forum.core.boundary.MentionRepository
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

class UpdateMentionGroupInteractor @Inject constructor(private val mentionRepository: MentionRepository) {

    suspend fun load(request: Request) = withContext(Dispatchers.IO) {
        try {
            val result = mentionRepository.getBetterGroupDisabledMentions(
                bestGroupId = request.bestGroupId,
                shouldUpdateBestGroup = request.shouldUpdateBestGroup,
                userMentionIds = request.userMentionIds,
                groupMentionIds = request.groupMentionIds
            )
            Response.Success(betterGroupId = result.betterGroupId, disabledMentionIds = result.disabledMentions.toList())
        } catch (_: IOException) {
            Response.Failure
        }
    }

    sealed class Response {

        /**
         * betterGroupId is nullable and carries whatever the repository returned.
         */
        data class Success(val betterGroupId: String?, val disabledMentionIds: List<String>) : Response()

        object Failure : Response()
    }

    data class Request(
        val bestGroupId: String,
        val shouldUpdateBestGroup: Boolean,
        val userMentionIds: List<String>,
        val groupMentionIds: List<String>
    )
}
