/*
 * Converts between the domain Group and the DbGroup row. Ids become raw strings and back, the type
 * enum becomes fixed text and back, and syncedAt moves between Timestamp and its milliseconds.
 */
package com.m360.mobile.database.group

import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.id.getRaws
import com.m360.mobile.id.toId
import com.m360.mobile.id.toIds
import com.m360.mobile.util.Timestamp

@SuppressWarnings("LongParameterList")
internal fun Group.toDb(): DbGroup = DbGroup(
  id = id.raw,
  parentGroupId = parentGroupId?.raw,
  name = name,
  companyId = companyId.raw,
  ownerId = ownerId?.raw,
  learnerIds = learnerIds.getRaws(),
  groupAdminIds = groupAdminIds.getRaws(),
  allAdminIds = allAdminIds.getRaws(),
  coachIds = coachIds.getRaws(),
  authorIds = authorIds.getRaws(),
  message = message,
  type = type.toText(),
  syncedAt = syncedAt.milliseconds,
)

private fun Group.Type.toText(): String {
  return when (this) {
    Group.Type.PLATFORM -> "PLATFORM"
    Group.Type.PRIVATE -> "PRIVATE"
    Group.Type.PUBLIC -> "PUBLIC"
  }
}

/**
 * A null list column reads back as an empty id list, so a stored null and a stored empty list give
 * the same Group.
 */
@SuppressWarnings("LongParameterList")
internal fun DbGroup.toModel(): Group = Group(
  id = id.toId(),
  parentGroupId = parentGroupId?.toId(),
  name = name,
  companyId = companyId.toId(),
  ownerId = ownerId?.toId(),
  learnerIds = learnerIds.orEmpty().toIds(),
  groupAdminIds = groupAdminIds.orEmpty().toIds(),
  allAdminIds = allAdminIds.orEmpty().toIds(),
  coachIds = coachIds.orEmpty().toIds(),
  authorIds = authorIds.orEmpty().toIds(),
  message = message,
  type = type.toGroupType(),
  syncedAt = Timestamp(syncedAt),
)

/**
 * Inverse of toText for its three strings; any other text, including different casing, falls back
 * to PUBLIC instead of failing.
 */
private fun String.toGroupType(): Group.Type {
  return when (this) {
    "PLATFORM" -> Group.Type.PLATFORM
    "PRIVATE" -> Group.Type.PRIVATE
    "PUBLIC" -> Group.Type.PUBLIC
    else -> Group.Type.PUBLIC
  }
}
