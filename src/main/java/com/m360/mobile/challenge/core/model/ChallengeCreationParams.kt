/*
 * Bundles the inputs for creating challenges: one course, the target groups and an expiry instant.
 */
package com.m360.mobile.challenge.core.model

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import kotlinx.datetime.Instant

data class ChallengeCreationParams(
    val groupIds: List<Id<IGroup>>,
    val courseId: Id<ICourse>,
    val expiryDate: Instant,
)
