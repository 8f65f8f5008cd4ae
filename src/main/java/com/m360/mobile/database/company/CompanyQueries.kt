/*
 * Reads and writes DbCompany rows through a SqlDriver. getCompany builds a query object that runs
 * a one-parameter SELECT by id and hands the columns to a caller's mapper or to DbCompany.
 * Listeners on such queries are registered under the table name "DbCompany". store upserts a row
 * and then notifies that table, so observing queries re-run after each write.
 */
package com.m360.mobile.database.company

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class CompanyQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  private inner class GetCompanyQuery<out T : Any>(
    public val id: String,
    mapper: (cursor: SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Keying the listener on the table name ties this query to the notification that store emits.
     */
    public override fun addListener(listener: Query.Listener) {
      driver.addListener("DbCompany", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbCompany", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 617135149,
      sql =
          """
      |SELECT DbCompany.id, DbCompany.name, DbCompany.forceSso, DbCompany.salesType, DbCompany.hasCatalog, DbCompany.syncedAt FROM DbCompany WHERE id = ?
      """.trimMargin(),
      mapper = mapper,
      parameters = 1,
    ) {
      // The id fills the only placeholder, index 0, matching parameters = 1.
      bindString(0, id)
    }

    public override fun toString(): String = "Company.sq:getCompany"
  }

  /**
   * Columns are read by position in the SELECT order; only salesType may be null, and the others
   * use !! so a null value throws NullPointerException.
   */
  public fun <T : Any> getCompany(id: String, mapper: (
    id: String,
    name: String,
    forceSso: Boolean,
    salesType: String?,
    hasCatalog: Boolean,
    syncedAt: Long,
  ) -> T): Query<T> = GetCompanyQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getBoolean(2)!!,
      cursor.getString(3),
      cursor.getBoolean(4)!!,
      cursor.getLong(5)!!
    )
  }

  /**
   * Maps each row straight into DbCompany; id_ avoids shadowing the id parameter.
   */
  public fun getCompany(id: String): Query<DbCompany> = getCompany(id) { id_, name, forceSso,
      salesType, hasCatalog, syncedAt ->
    DbCompany(
      id = id_,
      name = name,
      forceSso = forceSso,
      salesType = salesType,
      hasCatalog = hasCatalog,
      syncedAt = syncedAt
    )
  }

  /**
   * INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of failing.
   */
  public fun store(company: DbCompany) {
    driver.execute(-1993777861,
        """
    |INSERT OR REPLACE INTO DbCompany(
    |    id,
    |    name,
    |    forceSso,
    |    salesType,
    |    hasCatalog,
    |    syncedAt
    |) VALUES (?, ?, ?, ?, ?, ?)
    """.trimMargin(), 6) {
          bindString(0, company.id)
          bindString(1, company.name)
          bindBoolean(2, company.forceSso)
          bindString(3, company.salesType)
          bindBoolean(4, company.hasCatalog)
          bindLong(5, company.syncedAt)
        }
    // Emitting "DbCompany" after the write makes every query listening on that table refresh.
    notifyQueries(-1993777861) { emit ->
      emit("DbCompany")
    }
  }
}
