/*
 * Implements ReactionsRepository by passing each call to ReactionsApi, turning enum arguments into
 * the string names the API takes and mapping successful responses into core entities. getReactions
 * is the only method with state. It keeps an in-memory map from target id to the last successfully
 * fetched Reactions, and the freshness argument decides whether that map may answer instead of the
 * network. Zero or negative freshness always fetches again.
 */
package com.m360.mobile.reactions.data

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.boundary.ReactionsRepository
import com.m360.mobile.reactions.core.entity.Reaction
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.data.api.ReactionsApi
import com.m360.mobile.reactions.data.api.toEntity
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import kotlin.time.Duration
import com.m360.mobile.util.map

class ApiReactionsRepository(
    private val reactionsApi: ReactionsApi,
) : ReactionsRepository {

    /**
     * Keyed by targetId alone, not by target collection. An entry is replaced on each successful
     * fetch and is never removed while this instance lives.
     */
    private val reactionsCache: MutableMap<String, Reactions> = mutableMapOf()

    override suspend fun getReaction(reactionId: String): Either<Reaction, Throwable> =
        reactionsApi.getReaction(reactionId).map { it.toEntity() }

    override suspend fun getReactions(
        targetCollection: Reactions.TargetCollection,
        targetId: String,
        freshness: Duration,
    ): Either<Reactions, Throwable> {
        // Only the sign of freshness is checked, not the entry's age. A freshness of one second
        // still returns an entry fetched an hour earlier.
        if (freshness.isPositive()) reactionsCache[targetId]?.let { return Success(it) }

        val targetCollectionName = targetCollection.getApiName()
        val reactions = reactionsApi.getReactions(targetCollectionName, targetId).map { it.toEntity() }

        // Only successes are stored, so a failed fetch keeps the older cached value for later
        // calls with positive freshness.
        if (reactions is Either.First) reactionsCache[targetId] = reactions.value

        return reactions
    }

    override suspend fun postReaction(
        courseId: String,
        targetCollection: Reactions.TargetCollection,
        targetId: String,
        reactionType: Reactions.Type,
        pathSessionId: String?,
    ): Either<Any, Throwable> {
        val targetCollectionName = targetCollection.getApiName()
        // Enum names go out lowercased, so LEARNED is sent as "learned". deleteReaction and
        // sendFeedbackToNewsfeed do the same.
        val reactionTypeName = reactionType.name.lowercase()

        return reactionsApi.postReaction(courseId, targetCollectionName, targetId, reactionTypeName, pathSessionId)
    }

    override suspend fun deleteReaction(targetCollection: Reactions.TargetCollection, targetId: String, reactionType: Reactions.Type): Either<Any, Throwable> {
        val targetCollectionName = targetCollection.getApiName()
        val reactionTypeName = reactionType.name.lowercase()

        return reactionsApi.deleteReaction(targetCollectionName, targetId, reactionTypeName)
    }

    override suspend fun like(targetCollection: String, targetId: String): Either<Any, Throwable> =
        reactionsApi.like(targetCollection, targetId)

    override suspend fun unlike(targetCollection: String, targetId: String): Either<Any, Throwable> =
        reactionsApi.unlike(targetCollection, targetId)

    override suspend fun sendFeedbackToForum(targetCollection: Reactions.TargetCollection, targetId: String, courseId: String, comment: String): Either<Any, Throwable> {
        return reactionsApi.sendFeedbackToForum(courseId, targetId, targetCollection.getApiName(), comment)
    }

    override suspend fun sendFeedbackToNewsfeed(targetCollection: Reactions.TargetCollection, targetId: String, reactionType: Reactions.Type, comment: String): Either<Any, Throwable> {
        return reactionsApi.sendFeedbackToNewsfeed(targetCollection.getApiName(), targetId, reactionType.name.lowercase(), comment)
    }

    /**
     * Yields one map entry per Reactions.Type, each count read from nbReactionByType. Because the
     * when is exhaustive, adding a Type will not compile until a branch is added here.
     */
    override suspend fun getCourseReactions(courseId: Id<ICourse>): Either<Map<Reactions.Type, Int>, Throwable> =
        reactionsApi.getCourseReactions(courseId.raw).map { reactions ->
            Reactions.Type.values().associateWith { type ->
                when (type) {
                    Reactions.Type.LIKE -> reactions.nbReactionByType.like
                    Reactions.Type.LEARNED -> reactions.nbReactionByType.learned
                    Reactions.Type.OUTDATED -> reactions.nbReactionByType.outdated
                    Reactions.Type.CONFUSED -> reactions.nbReactionByType.confused
                    Reactions.Type.USEFUL -> reactions.nbReactionByType.useful
                    Reactions.Type.IRRELEVANT -> reactions.nbReactionByType.irrelevant
                }
            }
        }
}
