/*
 * Maps API entities for likes and reaction summaries into the feed's core entities, with one
 * extension function for each type.
 */
package com.m360.android.feed.data.api.mapper

import com.m360.android.core.reactions.data.api.entity.ApiLikes
import com.m360.android.feed.core.entity.Likes
import com.m360.android.feed.core.entity.ReactionsRecap
import com.m360.android.feed.data.api.entity.ApiReactionsRecap

/**
 * The API's status flag becomes isLikedByAuthenticatedUser.
 */
fun ApiLikes.toLikes() = Likes(
    id = id,
    collection = collection,
    count = count,
    isLikedByAuthenticatedUser = status,
    likingUserIds = likingUserIds
)

/**
 * distinct() drops repeated reacted users, but reactionsCount is taken from reactorCount rather
 * than from the deduplicated list.
 */
fun ApiReactionsRecap.toReactionsRecap() = ReactionsRecap(
    reactionsCount = reactorCount,
    reactedUsers = reactedUsers.distinct()
)
