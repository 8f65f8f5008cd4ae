/*
 * Holds the user's roles on the platform and the root group id.
 */
package com.m360.mobile.platform.core.entity

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id

data class Platform(
    val isAdminOrOwnerOfAtLeastOneGroup: Boolean,
    val isAuthor: Boolean,
    val isCoach: Boolean,
    val isManager: Boolean,
    val isTutor: Boolean,
    val isInstructor: Boolean,
    val isOwner: Boolean,
    val rootGroupId: Id<IGroup>,
) {
    /**
     * True when any one of these five roles holds; isAuthor and isOwner play no part.
     */
    val isPotentialAssessor =
        isAdminOrOwnerOfAtLeastOneGroup || isCoach || isManager || isTutor || isInstructor
}
