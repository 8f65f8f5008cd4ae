/*
 * Names where a feed comes from: the main feed, a user, a group or a program session. It also maps
 * each source to the origin reported with like events.
 */
package com.m360.mobile.feed.core.entity

import com.m360.mobile.feed.analytics.OnLikeEvent
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.user.core.entity.IUser

sealed class FeedSource {
    object Main : FeedSource()
    data class User(val userId: Id<IUser>) : FeedSource()
    data class Group(val groupId: Id<IGroup>) : FeedSource()
    data class Program(val programId: Id<ProgramSession>) : FeedSource()

    /**
     * Covers all four sources, so a new subclass needs a new branch here. For example, Group maps
     * to LikeOrigin.Group.
     */
    fun getLikeOrigin(): OnLikeEvent.LikeOrigin =
        when (this) {
            /**
             * Main is an object, so it is matched by equality rather than by an is check.
             */
            Main -> OnLikeEvent.LikeOrigin.Newsfeed
            is User -> OnLikeEvent.LikeOrigin.User
            is Group -> OnLikeEvent.LikeOrigin.Group
            is Program -> OnLikeEvent.LikeOrigin.Program
        }
}
