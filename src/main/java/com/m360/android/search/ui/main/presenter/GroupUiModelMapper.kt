/*
 * Turns a group search hit into a group card model, passing the image, the user count text and the
 * member avatars to the shared helper.
 */
package com.m360.android.search.ui.main.presenter

import com.m360.android.core.group.ui.mapper.GroupUiModelMapperHelper
import com.m360.android.search.core.entity.SearchResultsGroup
import com.m360.mobile.design.GroupUiModel
import javax.inject.Inject

class GroupUiModelMapper @Inject constructor(
    private val helper: GroupUiModelMapperHelper,
    // The signed-in user's company (CompanyIdModule), which the groups found belong to.
    private val companyId: String
) {
    fun map(group: SearchResultsGroup): GroupUiModel {
        return GroupUiModel(
            groupId = group.id,
            groupImage = helper.getGroupImage(group.id, companyId),
            groupName = group.name ?: "",
            userCountText = helper.getGroupUsersCountText(group.usersCount),
            someUserImages = helper.getSomeUsersImages(group.usersId.orEmpty(), numberOfUsersToShow = 3)
        )
    }
}
