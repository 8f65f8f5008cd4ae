/*
 * Reads and writes rows of the DbOfflineContent table, storing each row's dependencies and
 * downloadedBy lists as text through the adapter passed in. getAll and get build Query objects
 * that map cursor columns by position, either to a caller-supplied mapper or to DbOfflineContent,
 * and the overloads without a mapper just delegate to the mapper ones. insert and delete run
 * statements directly on the driver and then notify every listener registered for the
 * DbOfflineContent table. That notification is how both kinds of query learn to re-run.
 */
package com.m360.mobile.database.offline

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class OfflineContentQueries(
    driver: SqlDriver,
    private val DbOfflineContentAdapter: DbOfflineContent.Adapter,
) : TransacterImpl(driver) {
    /**
     * Cursor indexes follow the SELECT column order, so index 2 is dependencies and index 3 is
     * downloadedBy. Each column is asserted non-null, so a NULL value throws before the mapper
     * runs.
     */
    public fun <T : Any> getAll(mapper: (
        id: String,
        type: String,
        dependencies: List<String>,
        downloadedBy: List<String>,
    ) -> T): Query<T> = Query(
        -1_784_175_954,
        arrayOf("DbOfflineContent"),
        driver,
        "OfflineContent.sq",
        "getAll",
        """SELECT DbOfflineContent.id, DbOfflineContent.type, DbOfflineContent.dependencies, DbOfflineContent.downloadedBy FROM DbOfflineContent""",
    ) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            DbOfflineContentAdapter.dependenciesAdapter.decode(cursor.getString(2)!!),
            DbOfflineContentAdapter.downloadedByAdapter.decode(cursor.getString(3)!!)
      )
    }

    public fun getAll(): Query<DbOfflineContent> = getAll { id, type, dependencies,
        downloadedBy ->
      DbOfflineContent(
        id,
        type,
        dependencies,
        downloadedBy
      )
    }

    public fun <T : Any> get(id: String, mapper: (
        id: String,
        type: String,
        dependencies: List<String>,
        downloadedBy: List<String>,
    ) -> T): Query<T> = GetQuery(id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            DbOfflineContentAdapter.dependenciesAdapter.decode(cursor.getString(2)!!),
            DbOfflineContentAdapter.downloadedByAdapter.decode(cursor.getString(3)!!)
        )
    }

    /**
     * The lambda names its first parameter id_ so that it does not shadow the id argument of get.
     */
    public fun get(id: String): Query<DbOfflineContent> = get(id) { id_, type, dependencies,
        downloadedBy ->
      DbOfflineContent(
        id_,
        type,
        dependencies,
        downloadedBy
      )
    }

    public fun insert(content: DbOfflineContent) {
        // With INSERT OR REPLACE, SQLite deletes any existing row that would break a uniqueness
        // constraint and stores this one, so a repeated key overwrites the row rather than
        // failing.
        driver.execute(-1_718_600_964, """
        |INSERT OR REPLACE INTO DbOfflineContent(
        |    id,
        |    type,
        |    dependencies,
        |    downloadedBy
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
            bindString(0, content.id)
            bindString(1, content.type)
            bindString(2, DbOfflineContentAdapter.dependenciesAdapter.encode(content.dependencies))
            bindString(3, DbOfflineContentAdapter.downloadedByAdapter.encode(content.downloadedBy))
        }
        // Listeners of getAll and of every get query are notified, whatever id they filter on,
        // since both register by table name only.
        notifyQueries(-1_718_600_964) { emit ->
            emit("DbOfflineContent")
        }
    }

    public fun delete(id: String) {
        // Deleting an id that has no row still notifies listeners.
        driver.execute(-1_870_266_898, """DELETE FROM DbOfflineContent WHERE id = ?""", 1) {
            bindString(0, id)
        }
        notifyQueries(-1_870_266_898) { emit ->
            emit("DbOfflineContent")
        }
    }

    private inner class GetQuery<out T : Any>(
        public val id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("DbOfflineContent", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("DbOfflineContent", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(
            179_287_539,
            """SELECT DbOfflineContent.id, DbOfflineContent.type, DbOfflineContent.dependencies, DbOfflineContent.downloadedBy FROM DbOfflineContent WHERE id = ?""",
            mapper,
            1
        ) {
            bindString(0, id)
        }

        override fun toString(): String = "OfflineContent.sq:get"
    }
}
