/*
 * Implements GroupDao over GroupQueries, converting rows with toModel and models with toDb. Reads
 * pass the milliseconds of freshness.toSyncedAt() as the syncedAt bound and turn each exception
 * into a Failure instead of throwing.
 */
package com.m360.mobile.database.group

import com.m360.mobile.database.M360Database
import com.m360.mobile.database.util.mapByChunk
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.group.data.GroupDao
import com.m360.mobile.id.Id
import com.m360.mobile.id.getRaws
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.extensions.toSyncedAt
import kotlin.time.Duration

internal class SqlDelightGroupDao(
    database: M360Database,
) : GroupDao {

  private val queries = database.groupQueries

  override fun getGroup(
    id: Id<IGroup>,
    freshness: Duration,
  ): Either<Group, Throwable> = try {
    // executeAsOne throws when no row passes the filter, and the catch turns that into a Failure.
    Success(queries.getGroup(id = id.raw, syncedAt = freshness.toSyncedAt().milliseconds).executeAsOne().toModel())
  } catch (e: Throwable) {
    Failure(e)
  }

  override fun getGroups(
    ids: List<Id<IGroup>>,
    freshness: Duration,
  ): Map<Id<IGroup>, Either<Group, Throwable>> {
    val syncedAt = freshness.toSyncedAt().milliseconds
    val duplicatesMap = ids.getRaws().mapByChunk { chunkedIds ->
      queries.getGroups(chunkedIds, syncedAt).executeAsList()
    }

    return ids.associateWith { id ->
      try {
        // An id with no fresh row makes first throw, so only that id gets a Failure while the
        // others still succeed.
        Success(duplicatesMap.first { model -> id.raw == model.id }.toModel())
      } catch (e: Throwable) {
        Failure(e)
      }
    }
  }

  override fun store(groups: List<Group>) {
    groups
      .map(Group::toDb)
      .forEach(queries::insert)
  }
}
