/*
 * Reads and writes DbProgramSession rows through a SqlDriver. getProgramSession returns a lazy
 * Query that selects one id and hands each cursor row to a caller-supplied mapper; the
 * one-argument overload passes a mapper that builds DbProgramSession. insert upserts a row and
 * then signals the DbProgramSession table, so live queries with listeners attached can re-run.
 */
package com.m360.mobile.database.program

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class ProgramSessionQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Cursor indexes 0 to 7 follow the SELECT column order in GetProgramSessionQuery; only
     * authorId at index 3 may be null, and the !! on every other column throws if the database
     * holds a null there.
     */
    public fun <T : Any> getProgramSession(id: String, mapper: (
        id: String,
        templateId: String,
        name: String,
        authorId: String?,
        companyId: String,
        startDate: Long,
        endDate: Long,
        syncedAt: Long,
    ) -> T): Query<T> = GetProgramSessionQuery(id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3),
            cursor.getString(4)!!,
            cursor.getLong(5)!!,
            cursor.getLong(6)!!,
            cursor.getLong(7)!!
        )
    }

    /**
     * The lambda parameter is named id_ so it does not shadow the outer id.
     */
    public fun getProgramSession(id: String): Query<DbProgramSession> = getProgramSession(id) {
            id_: String, templateId: String, name: String, authorId: String?, companyId: String, startDate: Long, endDate: Long, syncedAt: Long ->
        DbProgramSession(
            id_,
            templateId,
            name,
            authorId,
            companyId,
            startDate,
            endDate,
            syncedAt
        )
    }

    /**
     * INSERT OR REPLACE makes this an upsert: a row that clashes on a unique or primary key is
     * deleted and replaced with all eight values.
     */
    public fun insert(session: DbProgramSession) {
        driver.execute(428778711, """
        |INSERT OR REPLACE INTO DbProgramSession(
        |    id,
        |    templateId,
        |    name,
        |    authorId,
        |    companyId,
        |    startDate,
        |    endDate,
        |    syncedAt
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
              // Bind indexes are zero-based and must match the order of the column list above.
              bindString(0, session.id)
              bindString(1, session.templateId)
              bindString(2, session.name)
              bindString(3, session.authorId)
              bindString(4, session.companyId)
              bindLong(5, session.startDate)
              bindLong(6, session.endDate)
              bindLong(7, session.syncedAt)
            }
        // Runs only after the write, so listeners added through GetProgramSessionQuery.addListener
        // re-query and see the new row.
        notifyQueries(428778711) { emit ->
            emit("DbProgramSession")
        }
    }

    /**
     * Keeps the id so that each execute binds it again; listeners are keyed by the same table name
     * that insert emits.
     */
    private inner class GetProgramSessionQuery<out T : Any>(
        public val id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("DbProgramSession", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("DbProgramSession", listener = listener)
        }

        /**
         * Columns are selected in the order the row mapper reads them, filtered by the single
         * bound id.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(1436642186, """
        |SELECT DbProgramSession.id, DbProgramSession.templateId, DbProgramSession.name, DbProgramSession.authorId, DbProgramSession.companyId, DbProgramSession.startDate, DbProgramSession.endDate, DbProgramSession.syncedAt FROM DbProgramSession WHERE id = ?
        """.trimMargin(), mapper, 1) {
          bindString(0, id)
        }

        override fun toString(): String = "ProgramSession.sq:getProgramSession"
    }
}
