/*
 * Reads, upserts and deletes DbPathSession rows keyed by pathId. get wraps a SELECT of all
 * nineteen columns in a GetQuery that runs only when executed and maps each row through a caller's
 * lambda or into DbPathSession. Writes go straight to the driver and then notify table keys.
 * GetQuery listens only on DbPathSession, so its observers re-run after insert and delete. delete
 * also notifies DbPathSessionTranslation, which wakes queries over session translations as well.
 */
package com.m360.mobile.database.path

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class PathSessionQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor indexes follow the SELECT column order in GetQuery.execute. endDate,
   * registrationRequest, remainingSeats and currentLang are nullable, and every other column is
   * read with !! and throws if the stored value is null. Booleans come back through getBoolean,
   * and startDate and syncedAt come back through getLong as stored Long values.
   */
  public fun <T : Any> get(
    pathId: String,
    mapper: (
      pathId: String,
      id: String,
      groupId: String,
      runningStatus: String,
      startDate: Long,
      endDate: Long?,
      defaultLang: String,
      sourceLang: String,
      syncedAt: Long,
      registrationRequest: String?,
      hasPendingRegistrationRequest: Boolean,
      hasDeclinedRegistrationRequest: Boolean,
      isEnrolled: Boolean,
      isInCatalog: Boolean,
      isMostRelevant: Boolean,
      remainingSeats: Long?,
      currentLang: String?,
      isTokenBasedAccessible: Boolean,
      canUnregisterFromClassroomSlots: Boolean,
    ) -> T,
  ): Query<T> = GetQuery(pathId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getBoolean(10)!!,
      cursor.getBoolean(11)!!,
      cursor.getBoolean(12)!!,
      cursor.getBoolean(13)!!,
      cursor.getBoolean(14)!!,
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getBoolean(17)!!,
      cursor.getBoolean(18)!!
    )
  }

  /**
   * Passes each column straight into DbPathSession in the same order. The name pathId_ avoids a
   * clash with the method parameter.
   */
  public fun get(pathId: String): Query<DbPathSession> = get(pathId) { pathId_, id, groupId,
      runningStatus, startDate, endDate, defaultLang, sourceLang, syncedAt, registrationRequest,
      hasPendingRegistrationRequest, hasDeclinedRegistrationRequest, isEnrolled, isInCatalog,
      isMostRelevant, remainingSeats, currentLang, isTokenBasedAccessible,
      canUnregisterFromClassroomSlots ->
    DbPathSession(
      pathId_,
      id,
      groupId,
      runningStatus,
      startDate,
      endDate,
      defaultLang,
      sourceLang,
      syncedAt,
      registrationRequest,
      hasPendingRegistrationRequest,
      hasDeclinedRegistrationRequest,
      isEnrolled,
      isInCatalog,
      isMostRelevant,
      remainingSeats,
      currentLang,
      isTokenBasedAccessible,
      canUnregisterFromClassroomSlots
    )
  }

  public fun insert(session: DbPathSession) {
    // Upsert: on a key conflict SQLite replaces the old row, so inserting the same session again
    // with a newer syncedAt overwrites every column.
    driver.execute(-1038229173, """
        |INSERT OR REPLACE INTO DbPathSession(
        |    pathId,
        |    id,
        |    groupId,
        |    runningStatus,
        |    startDate,
        |    endDate,
        |    defaultLang,
        |    sourceLang,
        |    syncedAt,
        |    registrationRequest,
        |    hasPendingRegistrationRequest,
        |    hasDeclinedRegistrationRequest,
        |    isEnrolled,
        |    isTokenBasedAccessible,
        |    isInCatalog,
        |    isMostRelevant,
        |    remainingSeats,
        |    currentLang,
        |    canUnregisterFromClassroomSlots
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 19) {
          // Bind indexes follow the INSERT column list, not the SELECT order.
          // isTokenBasedAccessible is bound at 13 here but read from index 17 in get, and
          // isInCatalog moves from 13 to 14. When a column is added or moved, the column list, the
          // placeholder count of 19 and these indexes must change together.
          bindString(0, session.pathId)
          bindString(1, session.id)
          bindString(2, session.groupId)
          bindString(3, session.runningStatus)
          bindLong(4, session.startDate)
          bindLong(5, session.endDate)
          bindString(6, session.defaultLang)
          bindString(7, session.sourceLang)
          bindLong(8, session.syncedAt)
          bindString(9, session.registrationRequest)
          bindBoolean(10, session.hasPendingRegistrationRequest)
          bindBoolean(11, session.hasDeclinedRegistrationRequest)
          bindBoolean(12, session.isEnrolled)
          bindBoolean(13, session.isTokenBasedAccessible)
          bindBoolean(14, session.isInCatalog)
          bindBoolean(15, session.isMostRelevant)
          bindLong(16, session.remainingSeats)
          bindString(17, session.currentLang)
          bindBoolean(18, session.canUnregisterFromClassroomSlots)
        }
    notifyQueries(-1038229173) { emit ->
      emit("DbPathSession")
    }
  }

  public fun delete(pathId: String) {
    // Removes every session of the path in one statement, whatever its id.
    driver.execute(-1189895107, """DELETE FROM DbPathSession WHERE pathId = ?""", 1) {
          bindString(0, pathId)
        }
    notifyQueries(-1189895107) { emit ->
      emit("DbPathSession")
      // Notifying this key makes listeners on DbPathSessionTranslation queries re-run after a
      // session delete, even though this statement touches only DbPathSession.
      emit("DbPathSessionTranslation")
    }
  }

  private inner class GetQuery<out T : Any>(
    public val pathId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("DbPathSession", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbPathSession", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1171343876, """
        |SELECT DbPathSession.pathId, DbPathSession.id, DbPathSession.groupId, DbPathSession.runningStatus, DbPathSession.startDate, DbPathSession.endDate, DbPathSession.defaultLang, DbPathSession.sourceLang, DbPathSession.syncedAt, DbPathSession.registrationRequest, DbPathSession.hasPendingRegistrationRequest, DbPathSession.hasDeclinedRegistrationRequest, DbPathSession.isEnrolled, DbPathSession.isInCatalog, DbPathSession.isMostRelevant, DbPathSession.remainingSeats, DbPathSession.currentLang, DbPathSession.isTokenBasedAccessible, DbPathSession.canUnregisterFromClassroomSlots FROM DbPathSession WHERE pathId = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, pathId)
    }

    override fun toString(): String = "PathSession.sq:get"
  }
}
