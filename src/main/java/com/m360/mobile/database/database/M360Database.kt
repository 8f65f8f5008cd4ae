/*
 * Wraps one SqlDriver together with the query objects for three tables. Because all the query
 * objects share that driver, transactions started through TransacterImpl cover every query.
 * Schema.create builds the three tables in an empty database. At version 1, migrate runs nothing.
 * The path workspace queries also take the generated DbPathWorkspace adapter, which SQLDelight
 * uses to convert that table's custom column types to and from their stored values.
 */
package com.m360.mobile.database.database

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.m360.mobile.database.program.ProgramSessionQueries
import com.m360.mobile.database.program.ProgramTemplateQueries
import com.m360.mobile.database.workspace.DbPathWorkspace
import com.m360.mobile.database.workspace.PathWorkspaceQueries

/**
 * The tables of the earlier schema that the current com.m360.mobile.database.M360Database dropped
 * (the path workspace, program templates and program sessions), in a database of their own for the
 * earlier DAOs that read them. The current app does not open it.
 */
class M360Database(
    driver: SqlDriver,
    DbPathWorkspaceAdapter: DbPathWorkspace.Adapter,
) : TransacterImpl(driver) {
    /**
     * Only this query object gets the adapter; the other two are built from the driver alone.
     */
    val pathWorkspaceQueries: PathWorkspaceQueries = PathWorkspaceQueries(driver, DbPathWorkspaceAdapter)
    val programTemplateQueries: ProgramTemplateQueries = ProgramTemplateQueries(driver)
    val programSessionQueries: ProgramSessionQueries = ProgramSessionQueries(driver)

    /**
     * One version: the three tables as the queries read and write them.
     */
    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        // The single schema version, so there is no step between versions for migrate to apply.
        override val version: Long
            get() = 1

        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // A null identifier leaves the statement uncached, and the final 0 says no parameters
            // are bound; the three CREATE statements run in this order on the given driver.
            driver.execute(null, """
                |CREATE TABLE DbPathWorkspace(
                |    userId TEXT NOT NULL PRIMARY KEY,
                |    assigned TEXT NOT NULL,
                |    openAccess TEXT NOT NULL,
                |    syncedAt INTEGER NOT NULL
                |)
                """.trimMargin(), 0)
            // authorId is the only nullable column; startDate, endDate and syncedAt are stored as
            // INTEGER values.
            driver.execute(null, """
                |CREATE TABLE DbProgramSession(
                |	id TEXT NOT NULL PRIMARY KEY,
                |	templateId TEXT NOT NULL,
                |	name TEXT NOT NULL,
                |	authorId TEXT,
                |	companyId TEXT NOT NULL,
                |	startDate INTEGER NOT NULL,
                |	endDate INTEGER NOT NULL,
                |	syncedAt INTEGER NOT NULL
                |)
                """.trimMargin(), 0)
            // durationValue and durationUnit are both nullable, so a stored template may carry no
            // duration at all.
            driver.execute(null, """
                |CREATE TABLE DbProgramTemplate(
                |	id TEXT NOT NULL PRIMARY KEY,
                |	name TEXT NOT NULL,
                |	authorId TEXT,
                |	companyId TEXT NOT NULL,
                |	durationValue REAL,
                |	durationUnit TEXT,
                |	syncedAt INTEGER NOT NULL
                |)
                """.trimMargin(), 0)
            // QueryResult.Unit is the already-completed synchronous result that the Value type of
            // this schema promises.
            return QueryResult.Unit
        }

        // Every pair of old and new versions ends here: no statement runs and none of the
        // AfterVersion callbacks is invoked.
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> = QueryResult.Unit
    }
}
