/*
 * Reads and writes the DbUser table through one SqlDriver. getUsers wraps a set of ids in a query
 * whose mapper reads each cursor row by column position. The DbUser overload supplies a mapper
 * that builds the row class. insert overwrites any row with the same id, then notifies listeners
 * on the DbUser table name. Live GetUsersQuery instances are registered on that same name, so they
 * re-run.
 */
package com.m360.mobile.database.user

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class UserQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The column order in the SELECT fixes cursor positions 0 to 13. The !! reads are the positions
   * the mapper types as non-null, so a null stored there throws NullPointerException while
   * mapping.
   */
  public fun <T : Any> getUsers(id: Collection<String>, mapper: (
    id: String,
    name: String?,
    mail: String,
    job: String?,
    firstName: String?,
    lastName: String?,
    phone: String?,
    linkedInLink: String?,
    twitterLink: String?,
    biography: String?,
    organisationName: String?,
    modifiedAt: Long?,
    syncedAt: Long,
    isInvited: Boolean,
  ) -> T): Query<T> = GetUsersQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getLong(12)!!,
      cursor.getBoolean(13)!!
    )
  }

  /**
   * Each mapped row becomes a DbUser, with fields in the same order as the columns. The id_ name
   * keeps the lambda parameter from shadowing the id collection.
   */
  public fun getUsers(id: Collection<String>): Query<DbUser> = getUsers(id) { id_, name, mail, job,
      firstName, lastName, phone, linkedInLink, twitterLink, biography, organisationName,
      modifiedAt, syncedAt, isInvited ->
    DbUser(
      id_,
      name,
      mail,
      job,
      firstName,
      lastName,
      phone,
      linkedInLink,
      twitterLink,
      biography,
      organisationName,
      modifiedAt,
      syncedAt,
      isInvited
    )
  }

  public fun insert(user: DbUser) {
    // INSERT OR REPLACE makes a second insert with an existing id overwrite that row instead of
    // failing. The number identifies the statement, and notifyQueries below reuses it.
    driver.execute(276333305, """
        |INSERT OR REPLACE INTO DbUser(
        |    id,
        |    name,
        |    mail,
        |    job,
        |    firstName,
        |    lastName,
        |    phone,
        |    linkedInLink,
        |    twitterLink,
        |    biography,
        |    organisationName,
        |    modifiedAt,
        |    syncedAt,
        |    isInvited
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 14) {
          // Bind indexes are zero-based and follow the column list above. A null nullable field
          // binds SQL NULL.
          bindString(0, user.id)
          bindString(1, user.name)
          bindString(2, user.mail)
          bindString(3, user.job)
          bindString(4, user.firstName)
          bindString(5, user.lastName)
          bindString(6, user.phone)
          bindString(7, user.linkedInLink)
          bindString(8, user.twitterLink)
          bindString(9, user.biography)
          bindString(10, user.organisationName)
          bindLong(11, user.modifiedAt)
          bindLong(12, user.syncedAt)
          bindBoolean(13, user.isInvited)
        }
    // Emitting the table name wakes every listener that a GetUsersQuery registered, so observers
    // of getUsers receive the new or replaced row.
    notifyQueries(276333305) { emit ->
      emit("DbUser")
    }
  }

  /**
   * Declared inner so that it uses the driver of the enclosing UserQueries for listening and
   * executing.
   */
  private inner class GetUsersQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbUser", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbUser", listener = listener)
    }

    /**
     * Runs on every execution, so the placeholder list is rebuilt from the current number of ids
     * each time.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments yields a parenthesised placeholder list for the IN clause, for example (?,
      // ?, ?) for three ids.
      val idIndexes = createArguments(count = id.size)
      // A null identifier keeps this statement out of the cache, since its text changes with
      // id.size; id.size is also the bound-parameter count.
      return driver.executeQuery(null, """
      |SELECT DbUser.id, DbUser.name, DbUser.mail, DbUser.job, DbUser.firstName, DbUser.lastName, DbUser.phone, DbUser.linkedInLink, DbUser.twitterLink, DbUser.biography, DbUser.organisationName, DbUser.modifiedAt, DbUser.syncedAt, DbUser.isInvited FROM DbUser WHERE id IN $idIndexes
      """.trimMargin(), mapper, id.size) {
        // Each id binds to the placeholder at its own position, index 0 for the first element of
        // the collection's iteration order.
        id.forEachIndexed { index, id_ ->
              bindString(index, id_)
            }
      }
    }

    /**
     * Label for the query, in the form source file name, a colon, then query name.
     */
    override fun toString(): String = "User.sq:getUsers"
  }
}
