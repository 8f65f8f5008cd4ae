/*
 * Implements ReactionsRepository on top of the backend service interface. Each call lowercases
 * enum names into request arguments and runs the backend call through executeToResult. The call's
 * result is then mapped into domain types or into Unit. A fetch turns each of the four
 * per-reaction user lists into ReactedUser entries. Posting and deleting discard the response body
 * and report only success or failure.
 */
package com.m360.android.core.reactions.data.api

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.executeToResult
import com.m360.android.core.reactions.core.boundary.ReactionsRepository
import com.m360.android.core.reactions.core.entity.ReactedUser
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.core.reactions.data.api.entity.PostReactionArgs

import javax.inject.Inject

class NetworkReactionsRepository @Inject constructor(
    private val backend: Service360Interface,
) : ReactionsRepository {

    /**
     * The enum constant's name is lowercased and sent as is, so renaming a CourseElementType or
     * ReactionType constant changes what the server receives.
     */
    override fun getReactions(
        courseElementType: CourseElementType,
        elementId: String,
    ) = backend.getReactions(
        courseElementType.name.lowercase(),
        elementId,
    ).executeToResult().map { reactions ->
        val like = reactions.like.map { ReactedUser(it.id, it.name) }
        val learned = reactions.learned.map { ReactedUser(it.id, it.name) }
        val confused = reactions.confused.map { ReactedUser(it.id, it.name) }
        val outdated = reactions.outdated.map { ReactedUser(it.id, it.name) }
        // Only id and name are kept from each API user. Result.map runs only on success, so a
        // failure from executeToResult passes through unchanged.
        Reactions(
            likeUsers = like,
            learnedUsers = learned,
            confusedUsers = confused,
            outdatedUsers = outdated,
        )
    }

    override fun postReaction(
        courseId: String,
        courseElementType: CourseElementType,
        elementId: String,
        reactionType: ReactionType,
    ): Result<Unit> {
        // Only the course id goes into the body; element type, element id and reaction type are
        // passed as separate arguments.
        val postReactionArgs = PostReactionArgs(courseId)
        // The trailing map {} throws away the response value, so callers get Result<Unit> carrying
        // just success or the original failure.
        return backend.postReaction(
            courseElementType = courseElementType.name.lowercase(),
            elementId = elementId,
            reactionType = reactionType.name.lowercase(),
            postArgs = postReactionArgs,
        ).executeToResult().map {}
    }

    /**
     * Unlike postReaction, no course id is sent; the reaction is identified only by element type,
     * element id and reaction type.
     */
    override fun deleteReaction(
        courseElementType: CourseElementType,
        elementId: String,
        reactionType: ReactionType,
    ): Result<Unit> = backend.deleteReaction(
        courseElementType.name.lowercase(),
        elementId,
        reactionType.name.lowercase(),
    ).executeToResult().map {}
}
