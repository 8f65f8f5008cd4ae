package com.m360.android.search.ui.main.presenter

import com.m360.android.core.group.ui.mapper.GroupUiModelMapperHelper
import com.m360.android.search.core.entity.SearchResultsGroup
import com.m360.mobile.design.GroupUiModel
import javax.inject.Inject

class GroupUiModelMapper @Inject constructor(
    private val helper: GroupUiModelMapperHelper
) {
    fun map(group: SearchResultsGroup): GroupUiModel {
        return GroupUiModel(
            id = group.id,
            image = helper.getGroupImage(group.id),
            title = group.name ?: "",
            completionText = helper.getGroupUsersCountText(group.usersCount),
            someMembersImages = helper.getSomeUsersImages(group.usersId.orEmpty(), max = 3)
        )
    }
}
