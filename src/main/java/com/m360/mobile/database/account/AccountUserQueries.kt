/*
 * Reads and writes rows of the DbAccountUser table through a SQLDelight SqlDriver, turning cursor
 * columns into typed values and back. The getById, getByMail and getAll lookups each come in two
 * overloads: one takes a mapper lambda that receives fourteen column values, and the other passes
 * a lambda that builds DbAccountUser. The two list columns are stored as strings and go through
 * the DbAccountUser.Adapter in both directions. insert writes a row and then notifies listeners
 * registered under the "DbAccountUser" table name, so live queries re-run.
 */
package com.m360.mobile.database.account

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The adapter passed in must encode and decode the groupIds and administratedGroupIds columns
 * consistently, because reads decode whatever insert encoded. TransacterImpl supplies
 * notifyQueries and transaction support on the same driver.
 */
public class AccountUserQueries(
  driver: SqlDriver,
  private val DbAccountUserAdapter: DbAccountUser.Adapter,
) : TransacterImpl(driver) {
  /**
   * Cursor indices 0 to 13 follow the column order of the SELECT in GetByIdQuery, so reordering
   * that SELECT without changing these indices hands values to the wrong parameters. Only columns
   * 10 and 13 may be null; a null in any other column fails at its !! with a NullPointerException.
   */
  public fun <T : Any> getById(id: String, mapper: (
    id: String,
    mail: String,
    name: String,
    companyId: String,
    groupIds: List<String>,
    administratedGroupIds: List<String>,
    bCrypt: String,
    hashVersion: Long,
    hasDefaultPassword: Boolean,
    isFromSso: Boolean,
    username: String?,
    noEmail: Boolean,
    syncedAt: Long,
    lcaGroupId: String?,
  ) -> T): Query<T> = GetByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      DbAccountUserAdapter.groupIdsAdapter.decode(cursor.getString(4)!!),
      DbAccountUserAdapter.administratedGroupIdsAdapter.decode(cursor.getString(5)!!),
      cursor.getString(6)!!,
      cursor.getLong(7)!!,
      cursor.getBoolean(8)!!,
      cursor.getBoolean(9)!!,
      cursor.getString(10),
      cursor.getBoolean(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)
    )
  }

  /**
   * The first lambda parameter is named id_ so it does not shadow the id argument of this method.
   */
  public fun getById(id: String): Query<DbAccountUser> = getById(id) { id_,
      mail, name, companyId, groupIds, administratedGroupIds, bCrypt, hashVersion, hasDefaultPassword,
      isFromSso, username, noEmail, syncedAt, lcaGroupId ->
    DbAccountUser(
      id_,
      mail,
      name,
      companyId,
      groupIds,
      administratedGroupIds,
      bCrypt,
      hashVersion,
      hasDefaultPassword,
      isFromSso,
      username,
      noEmail,
      syncedAt,
      lcaGroupId
    )
  }

  /**
   * Reads the same fourteen columns with the same indices and null rules as getById; only the
   * filter column differs, and GetByMailQuery binds it.
   */
  public fun <T : Any> getByMail(mail: String, mapper: (
    id: String,
    mail: String,
    name: String,
    companyId: String,
    groupIds: List<String>,
    administratedGroupIds: List<String>,
    bCrypt: String,
    hashVersion: Long,
    hasDefaultPassword: Boolean,
    isFromSso: Boolean,
    username: String?,
    noEmail: Boolean,
    syncedAt: Long,
    lcaGroupId: String?,
  ) -> T): Query<T> = GetByMailQuery(mail) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      DbAccountUserAdapter.groupIdsAdapter.decode(cursor.getString(4)!!),
      DbAccountUserAdapter.administratedGroupIdsAdapter.decode(cursor.getString(5)!!),
      cursor.getString(6)!!,
      cursor.getLong(7)!!,
      cursor.getBoolean(8)!!,
      cursor.getBoolean(9)!!,
      cursor.getString(10),
      cursor.getBoolean(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)
    )
  }

  /**
   * Builds DbAccountUser from the row; mail_ keeps the column value apart from the mail argument.
   */
  public fun getByMail(mail: String): Query<DbAccountUser> = getByMail(mail) { id,
      mail_, name, companyId, groupIds, administratedGroupIds, bCrypt, hashVersion, hasDefaultPassword,
      isFromSso, username, noEmail, syncedAt, lcaGroupId ->
    DbAccountUser(
      id,
      mail_,
      name,
      companyId,
      groupIds,
      administratedGroupIds,
      bCrypt,
      hashVersion,
      hasDefaultPassword,
      isFromSso,
      username,
      noEmail,
      syncedAt,
      lcaGroupId
    )
  }

  /**
   * Unlike the filtered lookups, this builds a plain Query from the library's factory, passing the
   * identifier, the watched table name, the driver, the file and label, and the SQL. With no WHERE
   * clause, it yields one mapped value per row, and an empty table gives no values.
   */
  public fun <T : Any> getAll(mapper: (
    id: String,
    mail: String,
    name: String,
    companyId: String,
    groupIds: List<String>,
    administratedGroupIds: List<String>,
    bCrypt: String,
    hashVersion: Long,
    hasDefaultPassword: Boolean,
    isFromSso: Boolean,
    username: String?,
    noEmail: Boolean,
    syncedAt: Long,
    lcaGroupId: String?,
  ) -> T): Query<T> = Query(674_262_748, arrayOf("DbAccountUser"), driver, "AccountUser.sq", "getAll", """
  |SELECT DbAccountUser.id, DbAccountUser.mail, DbAccountUser.name, DbAccountUser.companyId, DbAccountUser.groupIds, DbAccountUser.administratedGroupIds, DbAccountUser.bCrypt, DbAccountUser.hashVersion, DbAccountUser.hasDefaultPassword, DbAccountUser.isFromSso, DbAccountUser.username, DbAccountUser.noEmail, DbAccountUser.syncedAt, DbAccountUser.lcaGroupId FROM DbAccountUser
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      DbAccountUserAdapter.groupIdsAdapter.decode(cursor.getString(4)!!),
      DbAccountUserAdapter.administratedGroupIdsAdapter.decode(cursor.getString(5)!!),
      cursor.getString(6)!!,
      cursor.getLong(7)!!,
      cursor.getBoolean(8)!!,
      cursor.getBoolean(9)!!,
      cursor.getString(10),
      cursor.getBoolean(11)!!,
      cursor.getLong(12)!!,
      cursor.getString(13)
    )
  }

  /**
   * Builds DbAccountUser for every row returned by getAll.
   */
  public fun getAll(): Query<DbAccountUser> = getAll { id, mail, name, companyId, groupIds,
      administratedGroupIds, bCrypt, hashVersion, hasDefaultPassword, isFromSso, username,
      noEmail, syncedAt, lcaGroupId ->
    DbAccountUser(
      id,
      mail,
      name,
      companyId,
      groupIds,
      administratedGroupIds,
      bCrypt,
      hashVersion,
      hasDefaultPassword,
      isFromSso,
      username,
      noEmail,
      syncedAt,
      lcaGroupId
    )
  }

  /**
   * With INSERT OR REPLACE, SQLite deletes any existing row that clashes on a unique constraint
   * and writes this one, so a repeated insert overwrites the earlier row instead of failing.
   */
  public fun insert(user: DbAccountUser) {
    driver.execute(739_837_738, """
        |INSERT OR REPLACE INTO DbAccountUser(
        |    id,
        |    mail,
        |    name,
        |    companyId,
        |    groupIds,
        |    administratedGroupIds,
        |    bCrypt,
        |    hashVersion,
        |    hasDefaultPassword,
        |    isFromSso,
        |    username,
        |    noEmail,
        |    syncedAt,
        |    lcaGroupId
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), parameters = 14) {
      // Bind positions are zero-based and follow the column list above. For example, position 4
      // fills the fifth placeholder, which is groupIds.
      bindString(0, user.id)
      bindString(1, user.mail)
      bindString(2, user.name)
      bindString(3, user.companyId)
      // The list is stored as one string produced by the adapter, and getById decodes that same
      // string back into a list.
      bindString(4, DbAccountUserAdapter.groupIdsAdapter.encode(user.groupIds))
      bindString(5,
          DbAccountUserAdapter.administratedGroupIdsAdapter.encode(user.administratedGroupIds))
      bindString(6, user.bCrypt)
      bindLong(7, user.hashVersion)
      bindBoolean(8, user.hasDefaultPassword)
      bindBoolean(9, user.isFromSso)
      // username and lcaGroupId may be null and are bound as SQL NULL.
      bindString(10, user.username)
      bindBoolean(11, user.noEmail)
      bindLong(12, user.syncedAt)
      bindString(13, user.lcaGroupId)
    }
    // Uses the same identifier as the execute call above and emits the table name that every query
    // in this class listens on, so all of them are told to refresh.
    notifyQueries(739_837_738) { emit -> emit("DbAccountUser") }
  }

  /**
   * Holds the id so execute can bind it each time the query runs again after a change
   * notification.
   */
  private inner class GetByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners are keyed by table name, which ties this query to the notification sent by insert.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("DbAccountUser", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbAccountUser", listener = listener)
    }

    /**
     * Passes 1 as the parameter count, matching the single placeholder that bindString fills at
     * index 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-572_649_993, """
    |SELECT DbAccountUser.id, DbAccountUser.mail, DbAccountUser.name, DbAccountUser.companyId, DbAccountUser.groupIds, DbAccountUser.administratedGroupIds, DbAccountUser.bCrypt, DbAccountUser.hashVersion, DbAccountUser.hasDefaultPassword, DbAccountUser.isFromSso, DbAccountUser.username, DbAccountUser.noEmail, DbAccountUser.syncedAt, DbAccountUser.lcaGroupId FROM DbAccountUser WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "AccountUser.sq:getById"
  }

  /**
   * Works like GetByIdQuery but filters on mail, listens on the same table and is notified the
   * same way.
   */
  private inner class GetByMailQuery<out T : Any>(
    public val mail: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbAccountUser", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbAccountUser", listener = listener)
    }

    /**
     * Binds the captured mail to the one placeholder each time the query runs.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-560_709_741, """
    |SELECT DbAccountUser.id, DbAccountUser.mail, DbAccountUser.name, DbAccountUser.companyId, DbAccountUser.groupIds, DbAccountUser.administratedGroupIds, DbAccountUser.bCrypt, DbAccountUser.hashVersion, DbAccountUser.hasDefaultPassword, DbAccountUser.isFromSso, DbAccountUser.username, DbAccountUser.noEmail, DbAccountUser.syncedAt, DbAccountUser.lcaGroupId FROM DbAccountUser WHERE mail = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, mail)
    }

    /**
     * Gives the file and query label as the query's text form.
     */
    override fun toString(): String = "AccountUser.sq:getByMail"
  }
}
