/*
 * Asks the mention repository for a possibly better group and the mentions to disable for a post
 * target, then turns the outcome into a success or failure response. Request fields pass straight
 * through, and errors come back as a Failure value instead of being thrown.
 */
package com.m360.mobile.forum.core.interactor

import com.m360.mobile.forum.core.boundary.MentionRepository
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.map
import com.m360.mobile.util.fold

class UpdateMentionGroupInteractor(
    private val mentionRepository: MentionRepository,
) {

    data class Request(
        val bestGroupId: Id<IGroup>,
        val shouldUpdateBestGroup: Boolean,
        val userMentionIds: List<String>,
        val groupMentionIds: List<String>,
        val pathSessionId: String?,
        val targetId: String,
        val targetCollection: PostCollectionType,
    )

    sealed class Response {
        data class Success(
            val betterGroupId: Id<IGroup>?,
            val disabledMentionIds: List<String>,
        ) : Response()

        data class Failure(val error: M360Error) : Response()
    }

    /**
     * Arguments are positional, so their order must match the repository method's parameters; map
     * runs before fold, so only a successful result becomes Success, with disabled mentions copied
     * into a list.
     */
    suspend fun load(request: Request): Response = mentionRepository.getBetterGroupDisabledMentions(
        request.bestGroupId,
        request.shouldUpdateBestGroup,
        request.userMentionIds,
        request.groupMentionIds,
        request.pathSessionId,
        request.targetId,
        request.targetCollection
    )
        .map { update ->
            Response.Success(
                update.betterGroupId,
                update.disabledMentions.toList()
            )
        }
        .fold(
            { it },
            {
                val error = it.toM360Error()
                // Each failure is reported here before wrapping, so callers get an
                // already-reported error.
                error.report()
                Response.Failure(error)
            }
        )
}
