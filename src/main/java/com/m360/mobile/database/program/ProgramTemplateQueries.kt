/*
 * Reads and writes DbProgramTemplate rows through a SqlDriver. getProgramTemplate returns a lazy
 * Query for one id whose cursor rows go to a caller-supplied mapper; the one-argument overload
 * builds DbProgramTemplate. insert upserts and then signals the DbProgramTemplate table so
 * attached listeners re-run their queries.
 */
package com.m360.mobile.database.program

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class ProgramTemplateQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Indexes follow the SELECT order; authorId (2), durationValue (4) and durationUnit (5) may be
     * null, while !! on the other columns throws if they hold null.
     */
    public fun <T : Any> getProgramTemplate(id: String, mapper: (
        id: String,
        name: String,
        authorId: String?,
        companyId: String,
        durationValue: Double?,
        durationUnit: String?,
        syncedAt: Long,
    ) -> T): Query<T> = GetProgramTemplateQuery(id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3)!!,
            cursor.getDouble(4),
            cursor.getString(5),
            cursor.getLong(6)!!
        )
    }

    /**
     * The lambda parameter is named id_ so it does not shadow the outer id.
     */
    public fun getProgramTemplate(id: String): Query<DbProgramTemplate> = getProgramTemplate(id) {
            id_: String, name: String, authorId: String?, companyId: String, durationValue: Double?, durationUnit: String?, syncedAt: Long ->
        DbProgramTemplate(
            id_,
            name,
            authorId,
            companyId,
            durationValue,
            durationUnit,
            syncedAt
        )
    }

    /**
     * INSERT OR REPLACE deletes any row clashing on a unique or primary key and writes all seven
     * values in its place.
     */
    public fun insert(template: DbProgramTemplate) {
        driver.execute(782651207, """
        |INSERT OR REPLACE INTO DbProgramTemplate(
        |    id,
        |    name,
        |    authorId,
        |    companyId,
        |    durationValue,
        |    durationUnit,
        |    syncedAt
        |) VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
              bindString(0, template.id)
              bindString(1, template.name)
              bindString(2, template.authorId)
              bindString(3, template.companyId)
              // bindDouble and bindString take the nullable duration fields, so a template with no
              // duration stores NULL in both columns.
              bindDouble(4, template.durationValue)
              bindString(5, template.durationUnit)
              bindLong(6, template.syncedAt)
            }
        // Emitting the table name after the write makes listeners registered by
        // GetProgramTemplateQuery re-query.
        notifyQueries(782651207) { emit ->
            emit("DbProgramTemplate")
        }
    }

    /**
     * Holds the id for binding on each execute; listener registration uses the table name that
     * insert emits.
     */
    private inner class GetProgramTemplateQuery<out T : Any>(
        public val id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("DbProgramTemplate", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("DbProgramTemplate", listener = listener)
        }

        /**
         * Selected column order must stay in step with the cursor indexes read in
         * getProgramTemplate.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(1111655542, """
        |SELECT DbProgramTemplate.id, DbProgramTemplate.name, DbProgramTemplate.authorId, DbProgramTemplate.companyId, DbProgramTemplate.durationValue, DbProgramTemplate.durationUnit, DbProgramTemplate.syncedAt FROM DbProgramTemplate WHERE id = ?
        """.trimMargin(), mapper, 1) {
          bindString(0, id)
        }

        override fun toString(): String = "ProgramTemplate.sq:getProgramTemplate"
    }
}
