/*
 * Declares the suspend data operations for reactions: reading a target's reactions or a single
 * reaction, adding and removing typed reactions, liking and unliking, sending feedback comments,
 * and counting a course's reactions per type. Every method returns an Either whose second side
 * holds a Throwable, so failures come back as values instead of being thrown.
 */
package com.m360.mobile.reactions.core.boundary

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.entity.Reaction
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.util.Either
import kotlin.time.Duration

public interface ReactionsRepository {
    /**
     * Retrieves the [Reactions] for a given reaction target.
     *
     * [freshness] defaults to [Duration.ZERO].
     */
    public suspend fun getReactions(
        targetCollection: Reactions.TargetCollection,
        targetId: String,
        freshness: Duration = Duration.ZERO,
    ): Either<Reactions, Throwable>

    /**
     * Retrieves the [Reaction] with the given id.
     */
    public suspend fun getReaction(
        reactionId: String,
    ): Either<Reaction, Throwable>

    /**
     * Here the course id is a plain String and the path session id may be null, whereas
     * getCourseReactions takes a typed Id.
     */
    public suspend fun postReaction(
        courseId: String,
        targetCollection: Reactions.TargetCollection,
        targetId: String,
        reactionType: Reactions.Type,
        pathSessionId: String?,
    ): Either<Any, Throwable>

    public suspend fun deleteReaction(
        targetCollection: Reactions.TargetCollection,
        targetId: String,
        reactionType: Reactions.Type,
    ): Either<Any, Throwable>

    /**
     * Unlike the typed methods, like and unlike take the target collection as a raw String, not a
     * TargetCollection.
     */
    public suspend fun like(
        targetCollection: String,
        targetId: String,
    ): Either<Any, Throwable>

    public suspend fun unlike(
        targetCollection: String,
        targetId: String,
    ): Either<Any, Throwable>

    /**
     * Forum feedback carries a courseId but no reaction type, whereas sendFeedbackToNewsfeed
     * carries a reaction type but no courseId.
     */
    public suspend fun sendFeedbackToForum(
        targetCollection: Reactions.TargetCollection,
        targetId: String,
        courseId: String,
        comment: String,
    ): Either<Any, Throwable>

    public suspend fun sendFeedbackToNewsfeed(
        targetCollection: Reactions.TargetCollection,
        targetId: String,
        reactionType: Reactions.Type,
        comment: String,
    ): Either<Any, Throwable>

    /**
     * Results map each reaction type to an Int count for the whole course.
     */
    public suspend fun getCourseReactions(
        courseId: Id<ICourse>,
    ): Either<Map<Reactions.Type, Int>, Throwable>
}
