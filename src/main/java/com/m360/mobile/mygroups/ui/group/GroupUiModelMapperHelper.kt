/*
 * Builds the display pieces that mapGroup needs. It turns raw string ids back into Id values for
 * the image factories and formats the member count through a quantity-based string.
 */
package com.m360.mobile.mygroups.ui.group

import com.m360.mobile.group.ui.image.GroupImage
import com.m360.mobile.group.ui.image.GroupImageFactory
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.util.ui.Strings

class GroupUiModelMapperHelper(
    private val groupImageFactory: GroupImageFactory,
    private val userImageFactory: UserImageFactory
) {

    fun getGroupImage(groupId: String, companyId: String): GroupImage {
        return groupImageFactory.getImage(groupId.toId(), companyId.toId())
    }

    /**
     * nbUser is passed both as the quantity that selects the string form and as the format
     * argument, so 5 fills "user_count" with 5.
     */
    fun getGroupUsersCountText(nbUser : Int): String {
        return Strings.formatQuantity(
            "user_count",
            quantity = nbUser,
            nbUser
        )
    }

    /**
     * take keeps at most numberOfUsersToShow ids, so shorter lists give fewer portraits and an
     * empty list gives none.
     */
    fun getSomeUsersImages(usersId: List<String>, numberOfUsersToShow: Int): List<UserPortrait> {
        return usersId.take(numberOfUsersToShow)
            .map { userId -> userImageFactory.getPortrait(Id(userId)) }
    }
}
