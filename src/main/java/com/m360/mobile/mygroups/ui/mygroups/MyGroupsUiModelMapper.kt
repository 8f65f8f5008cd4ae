/*
 * Converts domain groups into GroupUiModel rows for display, one row per group in the same order.
 * The injected factories supply the group picture and the member portraits.
 */
package com.m360.mobile.mygroups.ui.mygroups

import com.m360.mobile.design.GroupUiModel
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.ui.image.GroupImageFactory
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Strings

class MyGroupsUiModelMapper(
    private val groupImageFactory: GroupImageFactory,
    private val userImageFactory: UserImageFactory
) {

    fun map(groups: List<Group>): List<GroupUiModel> {
        // Each row shows at most USER_IMAGE_COUNT portraits, taken from the start of allUserIds.
        // For a group with 5 users that means the first 3, while the count text still says 5.
        return groups.map { group ->
            GroupUiModel(
                groupId = group.id.raw,
                groupImage = groupImageFactory.getImage(group.id, group.companyId),
                groupName = group.name,
                userCountText = Strings.formatQuantity("user_count", group.allUserIds.size, group.allUserIds.size),
                someUserImages = group.allUserIds
                    .take(USER_IMAGE_COUNT)
                    .map(userImageFactory::getPortrait)
            )
        }
    }
}

private const val USER_IMAGE_COUNT = 3
