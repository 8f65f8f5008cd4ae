/*
 * Builds group display pieces: an image from the group and company ids, a pluralized user-count
 * label, and portraits for the first few member ids.
 */
package com.m360.android.core.group.ui.mapper

import com.m360.android.core.R
import com.m360.android.core.resources.data.ResourcesRepository
import com.m360.mobile.group.ui.image.GroupImage
import com.m360.mobile.group.ui.image.GroupImageFactory
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.util.Id
import com.m360.mobile.util.toId
import javax.inject.Inject

class GroupUiModelMapperHelper @Inject constructor(
    private val groupImageFactory: GroupImageFactory,
    private val userImageFactory: UserImageFactory,
    private val resourcesRepository: ResourcesRepository,
) {
    fun getGroupImage(groupId: String, companyId: String): GroupImage =
        groupImageFactory.getImage(groupId.toId(), companyId.toId())

    /**
     * The count both picks the plural form and fills the format placeholder.
     */
    fun getGroupUsersCountText(nbUser: Int): String =
        resourcesRepository.getQuantityString(R.plurals.user_count, nbUser, nbUser)

    /**
     * take keeps the first numberOfUsersToShow ids in order; a count above the list size returns
     * them all, zero returns none, and a negative count throws.
     */
    fun getSomeUsersImages(usersId: List<String>, numberOfUsersToShow: Int): List<UserPortrait> =
        usersId
            .take(numberOfUsersToShow)
            .map { userImageFactory.getPortrait(Id(it)) }
}
