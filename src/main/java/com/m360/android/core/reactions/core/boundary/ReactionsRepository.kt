/*
 * Declares the contract for posting, deleting and fetching reactions on a course element, with
 * each call returning a Result instead of throwing.
 */
package com.m360.android.core.reactions.core.boundary

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions

interface ReactionsRepository {
    /**
     * Posting is the only call here that also takes the course id.
     */
    fun postReaction(
        courseId: String,
        courseElementType: CourseElementType,
        elementId: String,
        reactionType: ReactionType
    ): Result<Unit>

    fun deleteReaction(
        courseElementType: CourseElementType,
        elementId: String,
        reactionType: ReactionType
    ): Result<Unit>

    /**
     * Returns the full reactions of one element.
     */
    fun getReactions(
        courseElementType: CourseElementType,
        elementId: String
    ): Result<Reactions>
}
