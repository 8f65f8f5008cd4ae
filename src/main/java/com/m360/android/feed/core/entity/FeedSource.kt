/*
 * Names which feed is shown: the main one, or one scoped by a user, program or group id.
 */
package com.m360.android.feed.core.entity

import com.m360.android.core.amplitude.model.LikeOrigin

sealed class FeedSource {
    object Main : FeedSource()
    data class User(val userId: String) : FeedSource()
    data class Program(val programId: String): FeedSource()
    data class Group(val groupId: String): FeedSource()

    internal fun toLikeOrigin(): LikeOrigin {
        /**
         * Exhaustive over the sealed cases, so a new subclass fails compilation until it is mapped
         * here.
         */
        return when(this) {
            Main -> LikeOrigin.NEWSFEED
            is User -> LikeOrigin.USER
            is Program -> LikeOrigin.PROGRAM
            is Group -> LikeOrigin.GROUP
        }
    }
}
