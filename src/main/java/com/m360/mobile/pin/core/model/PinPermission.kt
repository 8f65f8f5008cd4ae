/*
 * Grants pinned-post management only to user ids found among the group's admin or coach ids; empty
 * lists yield false.
 */
package com.m360.mobile.pin.core.model

import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

fun Group.canUserManagePinnedPost(userId: Id<IUser>): Boolean {
    return listOf(*this.allAdminIds.toTypedArray(), *this.coachIds.toTypedArray()).contains(userId)
}
