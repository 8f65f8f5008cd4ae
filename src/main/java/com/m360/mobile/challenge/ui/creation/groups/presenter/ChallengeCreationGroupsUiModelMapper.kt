/*
 * Turns the presenter's state into screen content. Groups are filtered by a case-insensitive name
 * match on the search text, sorted by name, and each one is marked as selected or selectable. The
 * label for the next action comes from how many groups are selected.
 */
package com.m360.mobile.challenge.ui.creation.groups.presenter

import com.m360.mobile.challenge.ui.creation.groups.model.ChallengeCreationGroupsUiModel
import com.m360.mobile.design.GroupUiModel
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.group.ui.image.GroupImageFactory
import com.m360.mobile.id.Id
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Strings

internal class ChallengeCreationGroupsUiModelMapper(
    private val groupImageFactory: GroupImageFactory,
    private val userImageFactory: UserImageFactory,
) {

    fun map(
        groups: List<Group>,
        searchText: String,
        selectedGroupIds: List<Id<IGroup>>,
        selectableGroupIds: List<Id<IGroup>>,
    ): ChallengeCreationGroupsUiModel.Content {
        // An empty search text keeps every group, since contains("") is true; "lab" matches "Lab
        // Team".
        val groups = groups
            .filter { it.name.contains(searchText, ignoreCase = true) }
            .sortedBy { it.name }
            .map { group ->
                ChallengeCreationGroupsUiModel.Content.Group(
                    uiModel = getUiModel(group),
                    isSelected = group.id in selectedGroupIds,
                    isSelectable = group.id in selectableGroupIds,
                )
            }

        // Loading and warning are always false here; the presenter sets them with copy.
        return ChallengeCreationGroupsUiModel.Content(
            searchText = searchText,
            groups = groups,
            isLoading = false,
            isIncompatibleGroupWarningVisible = false,
            nextActionText = getNextActionText(selectedGroupIds),
        )
    }

    /**
     * At most four learner portraits are shown, but the count text uses the full number of
     * learners.
     */
    private fun getUiModel(group: Group) = GroupUiModel(
        groupId = group.id.raw,
        groupImage = groupImageFactory.getImage(group.id, group.companyId),
        groupName = group.name,
        userCountText = Strings.get(
            "challengeCreationGroups_userCount",
            group.learnerIds.size,
        ),
        someUserImages = group.learnerIds
            .take(4)
            .map { userImageFactory.getPortrait(it) },
    )

    private fun getNextActionText(selectedGroupIds: List<Id<IGroup>>): String? {
        // Null when nothing is selected; with 3 selected, the string gets 3.
        if (selectedGroupIds.isEmpty()) return null
        return Strings.get(
            "challengeCreationGroups_nextActionText",
            selectedGroupIds.size,
        )
    }
}
