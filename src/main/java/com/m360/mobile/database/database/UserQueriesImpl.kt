/*
 * Runs the SQL for the DbUser table through a SqlDriver. It offers two reads, one by a single id
 * and one by a collection of ids, and an upsert. Each read returns a Query that registers in one
 * of two listener lists. insert writes the row and then notifies both lists, so every live read on
 * this table re-executes. Rows become caller types column by column in table order, with the
 * DbUser constructor as the default mapper.
 */
package com.m360.mobile.database.database

import com.m360.mobile.database.user.DbUser
import com.m360.mobile.database.user.UserQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class UserQueriesImpl(
  private val database: M360DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), UserQueries {
  /**
   * Listeners of live getUser queries. The copy-on-write list lets notification iterate it while
   * listeners are added or removed.
   */
  internal val getUser: MutableList<Query<*>> = copyOnWriteList()

  internal val getUsers: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Cursor indexes follow the mapper's parameter order. Index 0 is id, 2 is mail and 13 is
   * syncedAt, the only columns read with !!, so a NULL in any of them throws while mapping. Index
   * 12, modifiedAt, may be null.
   */
  public override fun <T : Any> getUser(id: String, mapper: (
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
    companyId: String?,
    modifiedAt: Long?,
    syncedAt: Long
  ) -> T): Query<T> = GetUserQuery(id) { cursor ->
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
      cursor.getString(11),
      cursor.getLong(12),
      cursor.getLong(13)!!
    )
  }

  public override fun getUser(id: String): Query<DbUser> = getUser(id, ::DbUser)

  /**
   * Same column mapping as getUser. Only the SQL differs, matching rows whose id is any of the
   * given ids.
   */
  public override fun <T : Any> getUsers(id: Collection<String>, mapper: (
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
    companyId: String?,
    modifiedAt: Long?,
    syncedAt: Long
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
      cursor.getString(11),
      cursor.getLong(12),
      cursor.getLong(13)!!
    )
  }

  public override fun getUsers(id: Collection<String>): Query<DbUser> = getUsers(id, ::DbUser)

  public override fun insert(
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
    companyId: String?,
    modifiedAt: Long?,
    syncedAt: Long
  ) {
    // INSERT OR REPLACE makes this an upsert: a row that conflicts on a unique key is replaced
    // instead of failing the statement.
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
        |    companyId,
        |    modifiedAt,
        |    syncedAt
        |) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)
        """.trimMargin(), 14) {
          // Parameters are 1-based and follow the column list order. Nullable values are passed
          // straight to bindString and bindLong.
          bindString(1, id)
          bindString(2, name)
          bindString(3, mail)
          bindString(4, job)
          bindString(5, firstName)
          bindString(6, lastName)
          bindString(7, phone)
          bindString(8, linkedInLink)
          bindString(9, twitterLink)
          bindString(10, biography)
          bindString(11, organisationName)
          bindString(12, companyId)
          bindLong(13, modifiedAt)
          bindLong(14, syncedAt)
        }
    // Uses the same identifier as the execute call above. Both listener lists are notified, so
    // watchers of getUser and getUsers re-run after every insert, even for a different id.
    notifyQueries(276333305, {
      database.userQueries.getUser + database.userQueries.getUsers
    })
  }

  private inner class GetUserQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getUser, mapper) {
    /**
     * Binds the one id to the single placeholder.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-2055824383,
        """SELECT * FROM DbUser WHERE id = ?""", 1) {
          bindString(1, id)
        }

    override fun toString(): String = "User.sq:getUser"
  }

  private inner class GetUsersQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getUsers, mapper) {
    override fun execute(): SqlCursor {
      // Builds one placeholder per id, so three ids give three question marks in parentheses,
      // matching the bind count passed below.
      val idIndexes = createArguments(count = id.size)
      // The identifier is null because the SQL text changes with the number of ids, so no single
      // statement text is reused for it.
      return driver.executeQuery(null,
          """SELECT * FROM DbUser WHERE id IN $idIndexes""", id.size) {
            // index + 1 because SQL parameters start at 1: ids [a, b] bind to positions 1 and 2.
            id.forEachIndexed { index, id_ ->
              bindString(index + 1, id_)
            }
          }
    }

    override fun toString(): String = "User.sq:getUsers"
  }
}
