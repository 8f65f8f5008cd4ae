/*
 * Common base for feed entries, so that when expressions over them can be exhaustive.
 */
package com.m360.mobile.feed.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

sealed class FeedItem {
    abstract val id: String
    abstract val authorId: Id<IUser>
}
