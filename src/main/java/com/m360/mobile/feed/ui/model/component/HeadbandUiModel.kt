/*
 * Models a headband naming users: the full id list, up to two featured users with an optional
 * connecting word, and its texts.
 */
package com.m360.mobile.feed.ui.model.component

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

data class HeadbandUiModel(
    val userIds: List<Id<IUser>>,
    val userItems: UserItems,
    val texts: Texts,
) {
    data class Texts(
        val suffix: String,
        val userListTitle: String,
        val userListSubtitle: String,
    )

    /**
     * Each of the three parts may be null on its own.
     */
    data class UserItems(
        val firstUser: UserItem?,
        val and: String?,
        val secondUser: UserItem?,
    )

    data class UserItem(
        val text: String?,
        val userId: Id<IUser>?,
    )
}
