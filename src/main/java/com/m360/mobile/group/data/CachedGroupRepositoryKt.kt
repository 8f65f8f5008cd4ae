/*
 * Converts an API group payload into the domain Group, turning raw ids into typed ids and stamping
 * syncedAt with the current time.
 */
package com.m360.mobile.group.data

import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.data.api.ApiGroup
import com.m360.mobile.id.toId
import com.m360.mobile.id.toIds
import com.m360.mobile.util.Timestamp

internal fun ApiGroup.toModel() = Group(
  id = _id.toId(),
  parentGroupId = parent?.toId(),
  name = name,
  companyId = company.toId(),
  ownerId = owner?.toId(),
  learnerIds = users.toIds(),
  groupAdminIds = admins.toIds(),
  allAdminIds = allAdmins.toIds(),
  coachIds = coaches.toIds(),
  authorIds = authors.toIds(),
  message = message,
  type =
    when {
      // A non-null sys wins over pub, so sys set with pub true still gives PLATFORM.
      sys != null -> Group.Type.PLATFORM
      pub == true -> Group.Type.PUBLIC
      else -> Group.Type.PRIVATE
    },
  syncedAt = Timestamp.now(),
)
