/*
 * Holds the home screen's state: the user's portrait and badge, the group list, the tabs and which
 * content is shown. Most content variants carry an optional group id, and the helpers below work
 * out the loading or error status and the selected group from the stored values.
 */
package com.m360.mobile.home.ui

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.user.ui.image.UserPortrait

data class HomeUiModel(
    val userImage: UserPortrait?,
    val userBadge: String?,
    val groups: List<Group>,
    val isGroupNameDisplayed: Boolean = false,
    val title: String,
    val titleId: String,
    val tabs: List<Tab>,
    val selectedTabId: Tab.Id? = null,
    val isResignedAlertShown: Boolean,
    val content: Content
) {
    /**
     * True only for Loading and Error, the two variants that show no tab screen.
     */
    val isLoadingOrError: Boolean
        get() = content is Content.Loading || content is Content.Error

    sealed class Content {
        data class Error(val error: ErrorUiModel) : Content()
        data object MyWork : Content()
        data class Discover(val groupId: Id<IGroup>?) : Content()
        data class Search(val groupId: Id<IGroup>?) : Content()
        data class Challenge(val groupId: Id<IGroup>?) : Content()
        data class Feed(val groupId: Id<IGroup>?) : Content()
        data class Inbox(val groupId: Id<IGroup>?) : Content()
        data object Loading : Content()
    }

    data class Group(
        val id: Id<IGroup>,
        val name: String,
        val logo: MediaContentImage?,
        val badge: Int?,
        val isSelected: Boolean,
        val isDisplayed: Boolean
    )

    data class Tab(
        val id: Id,
        val name: String,
        val selectedIcon: Int,
        val unselectedIcon: Int,
        val badge: String?
    ) {
        enum class Id {
            MyWork, Discover, Search, Feed, Challenge, Inbox
        }
    }

    /**
     * Returns the first group flagged isSelected, or null when the list is empty or none is
     * flagged, so if several are flagged the earliest wins.
     */
    fun getSelectedGroup(): Group? {
        return groups.firstOrNull { it.isSelected }
    }

    fun getSelectedGroupId(): Id<IGroup>? {
        return getSelectedGroup()?.id
    }
}
