/*
 * Contract for local group storage: single or bulk reads bounded by a freshness duration, and
 * saving groups.
 */
package com.m360.mobile.group.data

import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface GroupDao {
  fun getGroup(id: Id<IGroup>, freshness: Duration): Either<Group, Throwable>

  fun getGroups(ids: List<Id<IGroup>>, freshness: Duration): Map<Id<IGroup>, Either<Group, Throwable>>

  fun store(groups: List<Group>)
}
