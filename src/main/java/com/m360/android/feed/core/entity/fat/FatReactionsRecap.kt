/*
 * Immutable reaction summary with a count, the ids of users who reacted, and two optional resolved
 * users.
 */
package com.m360.android.feed.core.entity.fat

import com.m360.android.core.user.core.entity.User

data class FatReactionsRecap(
    val reactionsCount: Int,
    val reactedUsers : List<String>,
    val firstReactedUser: User?,
    val secondReactedUser : User?,
)
