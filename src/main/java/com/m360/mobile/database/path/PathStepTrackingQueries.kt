/*
 * Stores per-learner progress on path steps in the DbPathStepTracking table through a SQLDelight
 * driver. get builds a GetQuery filtered by both pathId and learnerId and maps each row, either
 * with a caller mapper or into DbPathStepTracking. insert upserts one tracking row, and delete
 * removes every row for a path and learner pair. Both write paths then emit the table name, which
 * reaches listeners that GetQuery registered for that table.
 */
package com.m360.mobile.database.path

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class PathStepTrackingQueries(driver: SqlDriver) : TransacterImpl(driver) {
    /**
     * Reads columns by position from GetQuery's SELECT. The indexes marked !! (0, 2 to 6, 8, 10
     * and 11) must hold non-NULL values or mapping throws NullPointerException. sessionId, score,
     * remainingAttempts, result and the two dates may be NULL.
     */
    public fun <T : Any> get(
        pathId: String,
        learnerId: String,
        mapper: (
            pathId: String,
            sessionId: String?,
            learnerId: String,
            stepId: String,
            stepType: String,
            status: String,
            progress: Long,
            score: Double?,
            accessibility: String,
            accessibilityAvailableDate: Long?,
            isOptional: Boolean,
            minScore: Double,
            remainingAttempts: Long?,
            result: String?,
            startDate: Long?,
        ) -> T
    ): Query<T> = GetQuery(pathId, learnerId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1),
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getString(5)!!,
            cursor.getLong(6)!!,
            cursor.getDouble(7),
            cursor.getString(8)!!,
            cursor.getLong(9),
            cursor.getBoolean(10)!!,
            cursor.getDouble(11)!!,
            cursor.getLong(12),
            cursor.getString(13),
            cursor.getLong(14)
        )
    }

    /**
     * pathId1 and learnerId1 avoid clashing with this method's own parameters. The fifteen values
     * go to DbPathStepTracking's constructor in column order.
     */
    public fun get(pathId: String, learnerId: String): Query<DbPathStepTracking> = get(pathId, learnerId) { pathId1, sessionId, learnerId1, stepId, stepType, status, progress, score, accessibility, accessibilityAvailableDate, isOptional, minScore, remainingAttempts, result, startDate ->
        DbPathStepTracking(
            pathId1,
            sessionId,
            learnerId1,
            stepId,
            stepType,
            status,
            progress,
            score,
            accessibility,
            accessibilityAvailableDate,
            isOptional,
            minScore,
            remainingAttempts,
            result,
            startDate
        )
    }

    /**
     * INSERT OR REPLACE lets a repeated save replace the conflicting row instead of raising a
     * constraint error.
     */
    public fun insert(tracking: DbPathStepTracking) {
        driver.execute(740534844, """
            |INSERT OR REPLACE INTO DbPathStepTracking(
            |    pathId,
            |    sessionId,
            |    learnerId,
            |    stepId,
            |    stepType,
            |    status,
            |    progress,
            |    score,
            |    accessibility,
            |    accessibilityAvailableDate,
            |    isOptional,
            |    minScore,
            |    remainingAttempts,
            |    result,
            |    startDate
            |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 15) {
            // The zero-based binder indexes must follow the column list: index 10 is isOptional
            // and index 11 is minScore.
            bindString(0, tracking.pathId)
            bindString(1, tracking.sessionId)
            bindString(2, tracking.learnerId)
            bindString(3, tracking.stepId)
            bindString(4, tracking.stepType)
            bindString(5, tracking.status)
            bindLong(6, tracking.progress)
            bindDouble(7, tracking.score)
            bindString(8, tracking.accessibility)
            bindLong(9, tracking.accessibilityAvailableDate)
            bindBoolean(10, tracking.isOptional)
            bindDouble(11, tracking.minScore)
            bindLong(12, tracking.remainingAttempts)
            bindString(13, tracking.result)
            bindLong(14, tracking.startDate)
        }
        // Any DbPathStepTracking listener is notified after each insert, including queries for
        // other learners or paths.
        notifyQueries(740534844) { emit ->
            emit("DbPathStepTracking")
        }
    }

    /**
     * Deletes all step rows for one learner on one path. Notification runs unconditionally, even
     * when no row matched.
     */
    public fun delete(pathId: String, learnerId: String) {
        driver.execute(588868910, """DELETE FROM DbPathStepTracking WHERE pathId = ? AND learnerId = ?""", 2) {
            bindString(0, pathId)
            bindString(1, learnerId)
        }
        notifyQueries(588868910) { emit ->
            emit("DbPathStepTracking")
        }
    }

    /**
     * Carries both filter values, which are bound on every execute.
     */
    private inner class GetQuery<out T : Any>(
        public val pathId: String,
        public val learnerId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("DbPathStepTracking", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("DbPathStepTracking", listener = listener)
        }

        /**
         * Two parameters: index 0 binds pathId and index 1 binds learnerId, matching the
         * placeholder order in the WHERE clause.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1239118157, """SELECT DbPathStepTracking.pathId, DbPathStepTracking.sessionId, DbPathStepTracking.learnerId, DbPathStepTracking.stepId, DbPathStepTracking.stepType, DbPathStepTracking.status, DbPathStepTracking.progress, DbPathStepTracking.score, DbPathStepTracking.accessibility, DbPathStepTracking.accessibilityAvailableDate, DbPathStepTracking.isOptional, DbPathStepTracking.minScore, DbPathStepTracking.remainingAttempts, DbPathStepTracking.result, DbPathStepTracking.startDate FROM DbPathStepTracking WHERE pathId = ? AND learnerId = ?""", mapper, 2) {
            bindString(0, pathId)
            bindString(1, learnerId)
        }

        override fun toString(): String = "PathStepTracking.sq:get"
    }
}
