/*
 * Stores and reads rows of DbSharedModeContents, which queries look up by companyId; each row
 * holds six lists of ids as adapter-encoded text plus a syncedAt number. getAll and get return
 * Query objects whose cursor mapping decodes columns by position, either into a caller's mapper or
 * into DbSharedModeContents. insert and delete write through the driver and then emit table names,
 * so that registered listeners re-run their queries. GetQuery registers its listeners on the
 * DbSharedModeContents table only. delete also emits DbSharedModeCourse, so queries watching that
 * table are refreshed after a company's row is removed.
 */
package com.m360.mobile.database.offline

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class SharedModeContentsQueries(
    driver: SqlDriver,
    private val DbSharedModeContentsAdapter: DbSharedModeContents.Adapter,
) : TransacterImpl(driver) {
    /**
     * Columns are read in SELECT order: index 0 is companyId, indexes 1 through 6 are the list
     * columns, each decoded by its own adapter, and index 7 is syncedAt, read as a Long. Any NULL
     * in these columns fails the !! check with an exception.
     */
    public fun <T : Any> getAll(mapper: (
        companyId: String,
        visibleUserIds: List<String>,
        visibleGroupIds: List<String>,
        visibleProgramSessionIds: List<String>,
        visibleCourseIds: List<String>,
        allProgramSessionIds: List<String>,
        allCourseIds: List<String>,
        syncedAt: Long,
    ) -> T): Query<T> = Query(
        -724_907_526,
        arrayOf("DbSharedModeContents"),
        driver,
        "SharedModeContents.sq",
        "getAll",
        """SELECT DbSharedModeContents.companyId, DbSharedModeContents.visibleUserIds, DbSharedModeContents.visibleGroupIds, DbSharedModeContents.visibleProgramSessionIds, DbSharedModeContents.visibleCourseIds, DbSharedModeContents.allProgramSessionIds, DbSharedModeContents.allCourseIds, DbSharedModeContents.syncedAt FROM DbSharedModeContents""",
    ) { cursor ->
        mapper(
            cursor.getString(0)!!,
            DbSharedModeContentsAdapter.visibleUserIdsAdapter.decode(cursor.getString(1)!!),
            DbSharedModeContentsAdapter.visibleGroupIdsAdapter.decode(cursor.getString(2)!!),
            DbSharedModeContentsAdapter.visibleProgramSessionIdsAdapter.decode(cursor.getString(3)!!),
            DbSharedModeContentsAdapter.visibleCourseIdsAdapter.decode(cursor.getString(4)!!),
            DbSharedModeContentsAdapter.allProgramSessionIdsAdapter.decode(cursor.getString(5)!!),
            DbSharedModeContentsAdapter.allCourseIdsAdapter.decode(cursor.getString(6)!!),
            cursor.getLong(7)!!
      )
    }

    /**
     * The mapper arguments go straight to the DbSharedModeContents constructor in the same order,
     * so the constructor's parameter order must match the SELECT column order.
     */
    public fun getAll(): Query<DbSharedModeContents> = getAll { companyId, visibleUserIds,
        visibleGroupIds, visibleProgramSessionIds, visibleCourseIds, allProgramSessionIds,
        allCourseIds, syncedAt ->
      DbSharedModeContents(
        companyId,
        visibleUserIds,
        visibleGroupIds,
        visibleProgramSessionIds,
        visibleCourseIds,
        allProgramSessionIds,
        allCourseIds,
        syncedAt
      )
    }

    public fun <T : Any> get(companyId: String, mapper: (
        companyId: String,
        visibleUserIds: List<String>,
        visibleGroupIds: List<String>,
        visibleProgramSessionIds: List<String>,
        visibleCourseIds: List<String>,
        allProgramSessionIds: List<String>,
        allCourseIds: List<String>,
        syncedAt: Long,
    ) -> T): Query<T> = GetQuery(companyId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            DbSharedModeContentsAdapter.visibleUserIdsAdapter.decode(cursor.getString(1)!!),
            DbSharedModeContentsAdapter.visibleGroupIdsAdapter.decode(cursor.getString(2)!!),
            DbSharedModeContentsAdapter.visibleProgramSessionIdsAdapter.decode(cursor.getString(3)!!),
            DbSharedModeContentsAdapter.visibleCourseIdsAdapter.decode(cursor.getString(4)!!),
            DbSharedModeContentsAdapter.allProgramSessionIdsAdapter.decode(cursor.getString(5)!!),
            DbSharedModeContentsAdapter.allCourseIdsAdapter.decode(cursor.getString(6)!!),
            cursor.getLong(7)!!
        )
    }

    /**
     * companyId_ avoids shadowing the companyId argument of get.
     */
    public fun get(companyId: String): Query<DbSharedModeContents> = get(companyId) {
        companyId_, visibleUserIds, visibleGroupIds, visibleProgramSessionIds, visibleCourseIds,
        allProgramSessionIds, allCourseIds, syncedAt ->
      DbSharedModeContents(
        companyId_,
        visibleUserIds,
        visibleGroupIds,
        visibleProgramSessionIds,
        visibleCourseIds,
        allProgramSessionIds,
        allCourseIds,
        syncedAt
      )
    }

    public fun insert(contents: DbSharedModeContents) {
        // INSERT OR REPLACE means that inserting again for a key that collides on a unique
        // constraint overwrites the stored lists and syncedAt instead of failing.
        driver.execute(-659_332_536, """
        |INSERT OR REPLACE INTO DbSharedModeContents(
        |    companyId,
        |    visibleUserIds,
        |    visibleGroupIds,
        |    visibleProgramSessionIds,
        |    visibleCourseIds,
        |    allProgramSessionIds,
        |    allCourseIds,
        |    syncedAt
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
            // Bind indexes are zero-based and follow the column list. Indexes 1 through 6 bind
            // each list encoded to text by the matching adapter, and index 7 binds syncedAt as an
            // integer.
            bindString(0, contents.companyId)
            bindString(1, DbSharedModeContentsAdapter.visibleUserIdsAdapter.encode(contents.visibleUserIds))
            bindString(2, DbSharedModeContentsAdapter.visibleGroupIdsAdapter.encode(contents.visibleGroupIds))
            bindString(3, DbSharedModeContentsAdapter.visibleProgramSessionIdsAdapter.encode(contents.visibleProgramSessionIds))
            bindString(4, DbSharedModeContentsAdapter.visibleCourseIdsAdapter.encode(contents.visibleCourseIds))
            bindString(5, DbSharedModeContentsAdapter.allProgramSessionIdsAdapter.encode(contents.allProgramSessionIds))
            bindString(6, DbSharedModeContentsAdapter.allCourseIdsAdapter.encode(contents.allCourseIds))
            bindLong(7, contents.syncedAt)
        }
        // Only DbSharedModeContents listeners are notified here, so queries on DbSharedModeCourse
        // are not re-run after an insert.
        notifyQueries(-659_332_536) { emit ->
            emit("DbSharedModeContents")
        }
    }

    public fun delete(companyId: String) {
        driver.execute(-810_998_470,
            """DELETE FROM DbSharedModeContents WHERE companyId = ?""", 1) {
            bindString(0, companyId)
        }
        notifyQueries(-810_998_470) { emit ->
            emit("DbSharedModeContents")
            // Listeners on DbSharedModeCourse are notified too, so queries on that table re-run
            // after a delete even though this statement names only DbSharedModeContents.
            emit("DbSharedModeCourse")
        }
    }

    private inner class GetQuery<out T : Any>(
        public val companyId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Registration is by table name, so this query re-runs on any change to the table, not
         * just on changes to its own companyId.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("DbSharedModeContents", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("DbSharedModeContents", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(
            -1_091_390_937,
            """SELECT DbSharedModeContents.companyId, DbSharedModeContents.visibleUserIds, DbSharedModeContents.visibleGroupIds, DbSharedModeContents.visibleProgramSessionIds, DbSharedModeContents.visibleCourseIds, DbSharedModeContents.allProgramSessionIds, DbSharedModeContents.allCourseIds, DbSharedModeContents.syncedAt FROM DbSharedModeContents WHERE companyId = ?""",
            mapper,
            1
        ) {
            bindString(0, companyId)
        }

        override fun toString(): String = "SharedModeContents.sq:get"
    }
}
