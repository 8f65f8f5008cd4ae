/*
 * Reads and writes path steps in the DbPathStep table through a SQLDelight driver. The generic get
 * builds a GetQuery that selects the steps of one pathId and passes each cursor row to a
 * caller-supplied mapper. The one-argument get supplies a mapper that builds DbPathStep. insert
 * upserts one step and then notifies the DbPathStep table, so listeners attached through
 * GetQuery.addListener learn that results may have changed. The column order in the SELECT, the
 * cursor indexes and the insert bindings must stay aligned position by position.
 */
package com.m360.mobile.database.path

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class PathStepQueries(driver: SqlDriver) : TransacterImpl(driver) {
    /**
     * Reads each column by its position in GetQuery's SELECT, so index 3 is name and index 8 is
     * availabilityRelativeDateValue. Columns 0 to 3 and 6 are read with !!, so a NULL pathId, id,
     * type, name or isOptional throws NullPointerException while mapping. All other columns pass
     * through as nullable values.
     */
    public fun <T : Any> get(pathId: String, mapper: (
        pathId: String,
        id: String,
        type: String,
        name: String,
        description: String?,
        authorId: String?,
        isOptional: Boolean,
        availabilityMode: String?,
        availabilityRelativeDateValue: Long?,
        availabilityRelativeDateUnit: String?,
        minScore: Double?,
        isAutoRegistrationEnabled: Boolean?,
        isSelfRegistrationEnabled: Boolean?,
        selfRegistrationDelayValue: Long?,
        selfRegistrationDelayUnit: String?,
        dueDateValue: Long?,
        dueDateUnit: String?,
        minTime: Long?,
        maxTime: Long?,
    ) -> T): Query<T> = GetQuery(pathId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4),
            cursor.getString(5),
            cursor.getBoolean(6)!!,
            cursor.getString(7),
            cursor.getLong(8),
            cursor.getString(9),
            cursor.getDouble(10),
            cursor.getBoolean(11),
            cursor.getBoolean(12),
            cursor.getLong(13),
            cursor.getString(14),
            cursor.getLong(15),
            cursor.getString(16),
            cursor.getLong(17),
            cursor.getLong(18)
        )
    }

    /**
     * Forwards the nineteen values in the same order to DbPathStep's constructor. pathId1 avoids
     * clashing with this method's own pathId parameter.
     */
    public fun get(pathId: String): Query<DbPathStep> = get(pathId) { pathId1, id, type, name, description, authorId, isOptional, availabilityMode, availabilityRelativeDateValue, availabilityRelativeDateUnit, minScore, isAutoRegistrationEnabled, isSelfRegistrationEnabled, selfRegistrationDelayValue, selfRegistrationDelayUnit, dueDateValue, dueDateUnit, minTime, maxTime ->
        DbPathStep(
            pathId1,
            id,
            type,
            name,
            description,
            authorId,
            isOptional,
            availabilityMode,
            availabilityRelativeDateValue,
            availabilityRelativeDateUnit,
            minScore,
            isAutoRegistrationEnabled,
            isSelfRegistrationEnabled,
            selfRegistrationDelayValue,
            selfRegistrationDelayUnit,
            dueDateValue,
            dueDateUnit,
            minTime,
            maxTime
        )
    }

    /**
     * INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a unique or primary
     * key before inserting, so re-saving a step overwrites it instead of failing.
     */
    public fun insert(step: DbPathStep) {
        // The same integer identifier is passed to notifyQueries below. The 19 is the number of
        // bound parameters and must match the count of placeholders.
        driver.execute(-1165253083, """
            |INSERT OR REPLACE INTO DbPathStep(
            |    pathId,
            |    id,
            |    type,
            |    name,
            |    description,
            |    authorId,
            |    isOptional,
            |    availabilityMode,
            |    availabilityRelativeDateValue,
            |    availabilityRelativeDateUnit,
            |    minScore,
            |    isAutoRegistrationEnabled,
            |    isSelfRegistrationEnabled,
            |    selfRegistrationDelayValue,
            |    selfRegistrationDelayUnit,
            |    dueDateValue,
            |    dueDateUnit,
            |    minTime,
            |    maxTime
            |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 19) {
            // Binder indexes are zero-based and follow the column list above, so index 6
            // (isOptional) binds to the seventh placeholder. Nullable fields bind as SQL NULL.
            bindString(0, step.pathId)
            bindString(1, step.id)
            bindString(2, step.type)
            bindString(3, step.name)
            bindString(4, step.description)
            bindString(5, step.authorId)
            bindBoolean(6, step.isOptional)
            bindString(7, step.availabilityMode)
            bindLong(8, step.availabilityRelativeDateValue)
            bindString(9, step.availabilityRelativeDateUnit)
            bindDouble(10, step.minScore)
            bindBoolean(11, step.isAutoRegistrationEnabled)
            bindBoolean(12, step.isSelfRegistrationEnabled)
            bindLong(13, step.selfRegistrationDelayValue)
            bindString(14, step.selfRegistrationDelayUnit)
            bindLong(15, step.dueDateValue)
            bindString(16, step.dueDateUnit)
            bindLong(17, step.minTime)
            bindLong(18, step.maxTime)
        }
        // Emits the table name that GetQuery registers under, so every get query's listeners are
        // notified, whatever pathId they filter on.
        notifyQueries(-1165253083) { emit ->
            emit("DbPathStep")
        }
    }

    /**
     * Keeps the pathId argument and re-runs the SELECT on each execute. Listeners are keyed only
     * by table name, not by pathId.
     */
    private inner class GetQuery<out T : Any>(
        public val pathId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("DbPathStep", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("DbPathStep", listener = listener)
        }

        /**
         * Takes one bound parameter, the pathId. The selected column order is the order the mapper
         * in get reads by index.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1323089046, """SELECT DbPathStep.pathId, DbPathStep.id, DbPathStep.type, DbPathStep.name, DbPathStep.description, DbPathStep.authorId, DbPathStep.isOptional, DbPathStep.availabilityMode, DbPathStep.availabilityRelativeDateValue, DbPathStep.availabilityRelativeDateUnit, DbPathStep.minScore, DbPathStep.isAutoRegistrationEnabled, DbPathStep.isSelfRegistrationEnabled, DbPathStep.selfRegistrationDelayValue, DbPathStep.selfRegistrationDelayUnit, DbPathStep.dueDateValue, DbPathStep.dueDateUnit, DbPathStep.minTime, DbPathStep.maxTime FROM DbPathStep WHERE pathId = ?""", mapper, 1) {
            bindString(0, pathId)
        }

        /**
         * Names the query after its source file and label, which shows up when the query is
         * printed or logged.
         */
        override fun toString(): String = "PathStep.sq:get"
    }
}
