/*
 * Holds conversion helpers shared by the feed mappers: one turns likes into Likes and the other
 * turns a reaction summary into ReactionsRecap. The recap's reaction types come from which
 * per-type reactor lists are non-empty.
 */
package com.m360.mobile.feed.data.api.mapper

import com.m360.mobile.feed.core.entity.Likes
import com.m360.mobile.feed.core.entity.ReactionsRecap
import com.m360.mobile.feed.data.api.ApiReactionsRecap
import com.m360.mobile.id.toIds
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.data.api.ApiLikes

internal fun ApiLikes.toLikes(): Likes {
    return Likes(
        id = _id,
        collection = collection,
        count = reactorCount,
        isLikedByAuthenticatedUser = status,
        likingUserIds = likers.toIds(),
    )
}

/**
 * Duplicate user ids are removed before conversion; for example ["a","a","b"] gives two ids.
 * reactionsCount is copied as received and is not recomputed from the users list.
 */
internal fun ApiReactionsRecap.toReactionsRecap(): ReactionsRecap {
    return ReactionsRecap(
        reactionsCount = reactorCount,
        reactedUsers = users.distinct().toIds(),
        reactionTypes = getReactionTypes(),
    )
}

/**
 * The list order is fixed as LIKE, LEARNED, CONFUSED, OUTDATED, and each type appears at most
 * once. A missing reactorsByType gives an empty list.
 */
private fun ApiReactionsRecap.getReactionTypes(): List<Reactions.Type> =
    reactorsByType?.let { reactorsByType ->
        buildList {
            if (reactorsByType.like.isNotEmpty()) {
                add(Reactions.Type.LIKE)
            }
            if (reactorsByType.learned.isNotEmpty()) {
                add(Reactions.Type.LEARNED)
            }
            if (reactorsByType.confused.isNotEmpty()) {
                add(Reactions.Type.CONFUSED)
            }
            if (reactorsByType.outdated.isNotEmpty()) {
                add(Reactions.Type.OUTDATED)
            }
        }
    } ?: emptyList()
