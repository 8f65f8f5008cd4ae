/*
 * Turns domain groups into GroupUiModel rows sorted by name. Each row gets its image, a pluralised
 * user count and up to three member portraits.
 */
package com.m360.android.navigation.groups.mygroups.presenter

import com.m360.android.R
import com.m360.android.core.group.core.entity.Group
import com.m360.android.core.group.ui.image.GroupImageFactory
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.mobile.design.GroupUiModel
import javax.inject.Inject

class MyGroupsUiModelMapper @Inject constructor(
    private val groupImageFactory: GroupImageFactory,
    private val userImageFactory: UserImageFactory,
    private val resourcesRepository: ResourcesRepository
) {

    fun map(groups: List<Group>): List<GroupUiModel> {
        return groups
            .sortedBy { it.name }
            .map { group ->
                val userCount =
                    resourcesRepository.getQuantityString(R.plurals.user_count, group.nbUser, group.nbUser)
                // Five users give three portraits, while two users give two.
                val users = group.users.take(3).map { userImageFactory.getPortrait(it) }
                GroupUiModel(
                    group.id,
                    groupImageFactory.getImage(group.id),
                    group.name,
                    userCount,
                    users
                )
            }
    }

}
