/*
 * Holds a snapshot of a group: its membership lists by role, its type, its welcome message and
 * when it was synced.
 */
package com.m360.mobile.group.core.entity

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp

public data class Group(
    val id: Id<IGroup>,
    val parentGroupId: Id<IGroup>?,
    val name: String,
    val companyId: Id<ICompany>,
    val ownerId: Id<IUser>?,
    val learnerIds: List<Id<IUser>>,
    val groupAdminIds: List<Id<IUser>>,
    val allAdminIds: List<Id<IUser>>,
    val coachIds: List<Id<IUser>>,
    val authorIds: List<Id<IUser>>,
    val message: String?,
    val type: Type,
    val syncedAt: Timestamp,
) {
    public enum class Type {
        PLATFORM,
        PRIVATE,
        PUBLIC,
    }

    /**
     * Order is owner, group admins, authors, coaches, learners; distinct keeps the first
     * occurrence of each user. allAdminIds is left out.
     */
    public val allUserIds: List<Id<IUser>>
        get() = (listOfNotNull(ownerId) + groupAdminIds + authorIds + coachIds + learnerIds).distinct()
}
