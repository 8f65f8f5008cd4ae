/*
 * Turns a loaded group and its already-built feed into screen state. map wraps the UiGroup from
 * mapGroup together with the feed in GroupUiModel.Content. mapGroup asks the helper for the group
 * image, the member count text and a few member portraits, then parses the welcome message into
 * rich text.
 */
package com.m360.mobile.mygroups.ui.group

import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.id.getRaws
import com.m360.mobile.mygroups.core.interactor.LoadGroupInteractor
import com.m360.mobile.mygroups.ui.group.model.GroupUiModel
import com.m360.mobile.mygroups.ui.group.model.UiGroup
import com.m360.mobile.richtext.RichTextParser

/**
 * Number of member portraits requested; a group with 10 members shows only the first 3 in list
 * order.
 */
private const val USER_COUNT = 3

class GroupUiModelMapper(
    private val helper: GroupUiModelMapperHelper,
    private val richTextParser: RichTextParser
) {

    fun map(
        groupResponse: LoadGroupInteractor.Response.Success,
        feed: FeedUiModel
    ): GroupUiModel {
        val uiGroup: UiGroup = mapGroup(groupResponse.group, groupResponse.hideWelcomeMessage)

        return GroupUiModel.Content(
            group = uiGroup,
            feedUiModel = feed
        )
    }

    fun mapGroup(group: Group, hideWelcomeMessage: Boolean): UiGroup {
        val groupImage = helper.getGroupImage(
            groupId = group.id.raw,
            companyId = group.companyId.raw
        )
        val userCountText = helper.getGroupUsersCountText(group.allUserIds.size)
        val someUsersImages = helper.getSomeUsersImages(
            usersId = group.allUserIds.getRaws(),
            numberOfUsersToShow = USER_COUNT
        )

        // When hideWelcomeMessage is true the message is dropped, so a hidden message and a null
        // one both become an empty list below.
        val welcomeMessage = if (hideWelcomeMessage) {
            null
        } else {
            group.message
        }
        val richTextList = welcomeMessage?.let { richTextParser.parse(it) } ?: emptyList()

        return UiGroup(
            groupId = group.id.raw,
            groupImage = groupImage,
            groupName = group.name,
            userCountText = userCountText,
            someUserImages = someUsersImages,
            welcomeMessage = richTextList
        )
    }
}
