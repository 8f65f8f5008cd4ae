/*
 * Groups a headband's user ids, display items and texts, each nested type being a data class.
 */
package com.m360.android.feed.ui.model.component

data class HeadbandUiModel(
    val userIds: List<String>,
    val userItems: UserItems,
    val texts: Texts
) {
    /**
     * Either user slot and the and text may be null.
     */
    data class UserItems(
        val firstUser: UserItem?,
        val and: String?,
        val secondUser: UserItem?
    )

    data class UserItem(
        val text: String?,
        val userId: String?
    )

    /**
     * All three texts are non-null.
     */
    data class Texts(
        val suffix: String,
        val userListTitle: String,
        val userListSubtitle: String
    )
}
