/*
 * Caches classroom slots per session and classroom through classroomSlotQueries. A read maps the
 * stored rows to ClassroomSlot only when rows exist and every row is fresh enough for the caller's
 * Duration; otherwise it returns a Failure. A write replaces the stored set by deleting that
 * pair's rows before inserting the new ones. Both run on Dispatchers.IO and return any thrown
 * error as Failure.
 */
package com.m360.mobile.database.classroom

import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.data.database.ClassroomDao
import com.m360.mobile.database.M360Database
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.isFreshEnough
import kotlin.time.Duration

import kotlinx.coroutines.withContext

internal class SqlDelightClassroomDao(database: M360Database) : ClassroomDao {

  private val queries = database.classroomSlotQueries

  // region ClassroomSlot

  override suspend fun getClassroomSlots(
    sessionId: String,
    classroomId: Id<Classroom>,
    freshness: Duration,
  ): Either<List<ClassroomSlot>, Throwable> = withContext(Dispatchers.IO) {
    // One stale row fails the whole read. For example, three rows with one past freshness give
    // Failure, not two slots. An empty result throws NoSuchElementException, which the catch below
    // turns into Failure.
    try {
      // Cached slots are only usable when present and all still fresh
      val slots = queries.get(sessionId, classroomId.raw)
        .executeAsList()
        .takeIf { it.isNotEmpty() }?.takeIf { it.all { slot -> slot.syncedAt.isFreshEnough(freshness) } }
        ?: throw NoSuchElementException()
      Success(slots.map { it.toModel() })
    } catch (e: Throwable) {
      Failure(e)
    }
  }

  override suspend fun storeClassroomSlots(
    sessionId: String,
    classroomId: Id<Classroom>,
    classroomSlots: List<ClassroomSlot>,
  ): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
    try {
      // Deleting first makes the store a replacement. With an empty classroomSlots list, the pair
      // ends with no rows and Success is returned.
      queries.delete(sessionId, classroomId.raw)
      classroomSlots.forEach {
        // Flattens the entity: attendanceSheet splits into two columns, Int counts widen to Long,
        // enums store their name, and a null going stays null.
        val slot = DbClassroomSlot(
          id = it.id.raw,
          attendanceSheetId = it.attendanceSheet.attendanceSheetId?.raw,
          attendanceSheetUserCanCheckIn = it.attendanceSheet.userCanCheckIn,
          classroomId = it.classroomId,
          sessionId = sessionId,
          startDate = it.startDate.milliseconds,
          endDate = it.endDate.milliseconds,
          isFull = it.isFull,
          isVirtual = it.isVirtual,
          location = it.location,
          maxCapacity = it.maxCapacity?.toLong(),
          mediaIds = it.mediaIds,
          message = it.message,
          name = it.name,
          registeredUserCount = it.registeredUserCount.toLong(),
          status = it.status.name,
          teamIds = it.teamIds,
          syncedAt = it.syncedAt.milliseconds,
          going = it.going?.name,
        )
        queries.insert(slot)
      }
      Success(Unit)
    } catch (e: Throwable) {
      Failure(e)
    }
  }
  // endregion
}
