/*
 * Reads and writes rows of the DbPath table through a SqlDriver. get builds a GetQuery that
 * selects one row by id and maps its 13 columns, decoding the stepIds text with the adapter's
 * stepIdsAdapter. insert writes a DbPath with INSERT OR REPLACE and encodes stepIds with the same
 * adapter. Both sides use the table name "DbPath": GetQuery registers its listeners under that
 * name, and insert emits it after writing, so live queries re-run when a path is saved.
 */
package com.m360.mobile.database.path

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class PathQueries(
    driver: SqlDriver,
    private val DbPathAdapter: DbPath.Adapter,
) : TransacterImpl(driver) {
    /**
     * Cursor indices 0 to 12 follow the SELECT column order in GetQuery. Columns read with !!
     * throw if the row holds null there, while libraryImage, durationValue, durationUnit and
     * certificateOutlineId may be null.
     */
    public fun <T : Any> get(id: String, mapper: (
        id: String,
        companyId: String,
        authorId: String,
        libraryImage: String?,
        durationValue: Double?,
        durationUnit: String?,
        certificateOutlineId: String?,
        defaultLang: String,
        sourceLang: String,
        syncedAt: Long,
        stepIds: List<String>,
        mandatoryReplay: Boolean,
        isLinear: Boolean,
    ) -> T): Query<T> = GetQuery(id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3),
            cursor.getDouble(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7)!!,
            cursor.getString(8)!!,
            cursor.getLong(9)!!,
            DbPathAdapter.stepIdsAdapter.decode(cursor.getString(10)!!),
            cursor.getBoolean(11)!!,
            cursor.getBoolean(12)!!
        )
    }

    /**
     * Maps each row straight into a DbPath, keeping the parameter order of the generic overload.
     */
    public fun get(id: String): Query<DbPath> = get(id) { id_, companyId, authorId, libraryImage,
            durationValue, durationUnit, certificateOutlineId, defaultLang, sourceLang, syncedAt,
            stepIds, mandatoryReplay, isLinear ->
        DbPath(
            id_,
            companyId,
            authorId,
            libraryImage,
            durationValue,
            durationUnit,
            certificateOutlineId,
            defaultLang,
            sourceLang,
            syncedAt,
            stepIds,
            mandatoryReplay,
            isLinear
        )
    }

    public fun insert(path: DbPath) {
        // INSERT OR REPLACE overwrites an existing row that conflicts on a unique key, so saving a
        // path that is already stored does not fail.
        driver.execute(-1743627463, """
        |INSERT OR REPLACE INTO DbPath(
        |    id,
        |    companyId,
        |    authorId,
        |    libraryImage,
        |    durationValue,
        |    durationUnit,
        |    certificateOutlineId,
        |    defaultLang,
        |    sourceLang,
        |    syncedAt,
        |    stepIds,
        |    mandatoryReplay,
        |    isLinear
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 13) {
            // Bind positions 0 to 12 must match the order of the column list above.
            bindString(0, path.id)
            bindString(1, path.companyId)
            bindString(2, path.authorId)
            bindString(3, path.libraryImage)
            bindDouble(4, path.durationValue)
            bindString(5, path.durationUnit)
            bindString(6, path.certificateOutlineId)
            bindString(7, path.defaultLang)
            bindString(8, path.sourceLang)
            bindLong(9, path.syncedAt)
            // stepIds is stored as one string, so this encoding must round-trip with the decode in
            // get.
            bindString(10, DbPathAdapter.stepIdsAdapter.encode(path.stepIds))
            bindBoolean(11, path.mandatoryReplay)
            bindBoolean(12, path.isLinear)
        }
        // This runs after the write, so listeners registered on "DbPath" re-run their queries
        // against the new row.
        notifyQueries(-1743627463) { emit ->
            emit("DbPath")
        }
    }

    private inner class GetQuery<out T : Any>(
        public val id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * The listener is keyed by table name rather than by id, so any insert into DbPath
         * notifies every GetQuery, whatever id it holds.
         */
        override fun addListener(listener: Query.Listener) {
            driver.addListener("DbPath", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("DbPath", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(-1946499370,
        """
        |SELECT DbPath.id, DbPath.companyId, DbPath.authorId, DbPath.libraryImage, DbPath.durationValue, DbPath.durationUnit, DbPath.certificateOutlineId, DbPath.defaultLang, DbPath.sourceLang, DbPath.syncedAt, DbPath.stepIds, DbPath.mandatoryReplay, DbPath.isLinear FROM DbPath WHERE id = ?
        """.trimMargin(), mapper, 1) {
            // The id is bound as the only parameter, which matches the parameter count of 1 passed
            // above.
            bindString(0, id)
        }

        override fun toString(): String = "Path.sq:get"
    }
}
