/*
 * Runs the SQL for the DbGroup table through a SqlDelight driver: a read of one group by id, a
 * read of many groups by an id collection, and an upsert. Both reads keep only rows whose syncedAt
 * is greater than a bound the caller passes. Each read has a generic form that feeds the cursor
 * columns into a 13-argument mapper, and a second form that passes the DbGroup constructor as that
 * mapper. The private query classes bind their arguments and run the SQL only when executed. They
 * listen on the "DbGroup" table, which insert notifies after writing.
 */
package com.m360.mobile.database.group

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The adapter's five column adapters encode the id lists in insert and decode them in both reads,
 * so a list reads back as written only if each encode and decode pair agree.
 */
public class GroupQueries(
  driver: SqlDriver,
  private val DbGroupAdapter: DbGroup.Adapter,
) : TransacterImpl(driver) {
  /**
   * Returns a lazy query; the lambda reads columns 0 to 12 in the SELECT's order, uses !! where
   * the mapper expects non-null, and leaves a null list column null without calling decode.
   */
  public fun <T : Any> getGroup(
    id: String,
    syncedAt: Long,
    mapper: (
      id: String,
      parentGroupId: String?,
      name: String,
      companyId: String,
      ownerId: String?,
      learnerIds: List<String>?,
      groupAdminIds: List<String>?,
      allAdminIds: List<String>?,
      coachIds: List<String>?,
      authorIds: List<String>?,
      message: String?,
      syncedAt: Long,
      type: String,
    ) -> T,
  ): Query<T> = GetGroupQuery(id, syncedAt) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5)?.let { DbGroupAdapter.learnerIdsAdapter.decode(it) },
      cursor.getString(6)?.let { DbGroupAdapter.groupAdminIdsAdapter.decode(it) },
      cursor.getString(7)?.let { DbGroupAdapter.allAdminIdsAdapter.decode(it) },
      cursor.getString(8)?.let { DbGroupAdapter.coachIdsAdapter.decode(it) },
      cursor.getString(9)?.let { DbGroupAdapter.authorIdsAdapter.decode(it) },
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getString(12)!!
    )
  }

  /**
   * Maps each row straight into DbGroup, with the parameters in column order.
   */
  public fun getGroup(id: String, syncedAt: Long): Query<DbGroup> = getGroup(id, syncedAt) { id_,
      parentGroupId, name, companyId, ownerId, learnerIds, groupAdminIds, allAdminIds, coachIds,
      authorIds, message, syncedAt_, type ->
    DbGroup(
      id_,
      parentGroupId,
      name,
      companyId,
      ownerId,
      learnerIds,
      groupAdminIds,
      allAdminIds,
      coachIds,
      authorIds,
      message,
      syncedAt_,
      type
    )
  }

  /**
   * Same mapping as getGroup for every row whose id is in the collection; with no ORDER BY, the
   * rows do not follow the order of the ids.
   */
  public fun <T : Any> getGroups(
    id: Collection<String>,
    syncedAt: Long,
    mapper: (
      id: String,
      parentGroupId: String?,
      name: String,
      companyId: String,
      ownerId: String?,
      learnerIds: List<String>?,
      groupAdminIds: List<String>?,
      allAdminIds: List<String>?,
      coachIds: List<String>?,
      authorIds: List<String>?,
      message: String?,
      syncedAt: Long,
      type: String,
    ) -> T,
  ): Query<T> = GetGroupsQuery(id, syncedAt) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5)?.let { DbGroupAdapter.learnerIdsAdapter.decode(it) },
      cursor.getString(6)?.let { DbGroupAdapter.groupAdminIdsAdapter.decode(it) },
      cursor.getString(7)?.let { DbGroupAdapter.allAdminIdsAdapter.decode(it) },
      cursor.getString(8)?.let { DbGroupAdapter.coachIdsAdapter.decode(it) },
      cursor.getString(9)?.let { DbGroupAdapter.authorIdsAdapter.decode(it) },
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getString(12)!!
    )
  }

  public fun getGroups(id: Collection<String>, syncedAt: Long): Query<DbGroup> =
      getGroups(id, syncedAt) { id_, parentGroupId, name, companyId, ownerId, learnerIds,
      groupAdminIds, allAdminIds, coachIds, authorIds, message, syncedAt_, type ->
    DbGroup(
      id_,
      parentGroupId,
      name,
      companyId,
      ownerId,
      learnerIds,
      groupAdminIds,
      allAdminIds,
      coachIds,
      authorIds,
      message,
      syncedAt_,
      type
    )
  }

  public fun insert(group: DbGroup) {
    // INSERT OR REPLACE makes this an upsert: a row that clashes on a unique key is replaced, so
    // storing a group twice keeps one row with the latest values. 13 is the number of bound
    // parameters.
    driver.execute(-293136413, """
        |INSERT OR REPLACE INTO DbGroup(
        |    id,
        |    parentGroupId,
        |    name,
        |    companyId,
        |    ownerId,
        |    learnerIds,
        |    groupAdminIds,
        |    allAdminIds,
        |    coachIds,
        |    authorIds,
        |    message,
        |    syncedAt,
        |    type
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 13) {
          bindString(0, group.id)
          bindString(1, group.parentGroupId)
          bindString(2, group.name)
          bindString(3, group.companyId)
          bindString(4, group.ownerId)
          bindString(5, group.learnerIds?.let { DbGroupAdapter.learnerIdsAdapter.encode(it)
            })
          bindString(6, group.groupAdminIds?.let { DbGroupAdapter.groupAdminIdsAdapter.encode(it)
            })
          bindString(7, group.allAdminIds?.let { DbGroupAdapter.allAdminIdsAdapter.encode(it)
            })
          bindString(8, group.coachIds?.let { DbGroupAdapter.coachIdsAdapter.encode(it) })
          bindString(9, group.authorIds?.let { DbGroupAdapter.authorIdsAdapter.encode(it) })
          bindString(10, group.message)
          bindLong(11, group.syncedAt)
          bindString(12, group.type)
        }
    // Reuses the statement identifier and emits the table name, so every listener the query
    // classes registered on "DbGroup" re-runs its query.
    notifyQueries(-293136413) { emit -> emit("DbGroup") }
  }

  /**
   * Listens on the whole DbGroup table, so an observed result refreshes after any group write, not
   * only a write touching this id.
   */
  private inner class GetGroupQuery<out T : Any>(
    public val id: String,
    public val syncedAt: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbGroup", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbGroup", listener = listener)
    }

    /**
     * The filter is strictly greater than: a row whose syncedAt equals the bound counts as stale
     * and gives no result.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1118548109, """
    |SELECT DbGroup.id, DbGroup.parentGroupId, DbGroup.name, DbGroup.companyId, DbGroup.ownerId, DbGroup.learnerIds, DbGroup.groupAdminIds, DbGroup.allAdminIds, DbGroup.coachIds, DbGroup.authorIds, DbGroup.message, DbGroup.syncedAt, DbGroup.type FROM DbGroup WHERE id = ? AND syncedAt > ?
    """.trimMargin(), mapper, 2) {
      bindString(0, id)
      bindLong(1, syncedAt)
    }

    override fun toString(): String = "Group.sq:getGroup"
  }

  private inner class GetGroupsQuery<out T : Any>(
    public val id: Collection<String>,
    public val syncedAt: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbGroup", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbGroup", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments gives a parenthesised placeholder list with one entry per id, e.g. three
      // placeholders for three ids; the identifier is null because the SQL text varies with that
      // count.
      val idIndexes = createArguments(count = id.size)
      return driver.executeQuery(null, """
      |SELECT DbGroup.id, DbGroup.parentGroupId, DbGroup.name, DbGroup.companyId, DbGroup.ownerId, DbGroup.learnerIds, DbGroup.groupAdminIds, DbGroup.allAdminIds, DbGroup.coachIds, DbGroup.authorIds, DbGroup.message, DbGroup.syncedAt, DbGroup.type FROM DbGroup WHERE id IN $idIndexes AND syncedAt > ?
      """.trimMargin(), mapper, id.size + 1) {
        // Ids take indexes 0 to size-1 and syncedAt takes index size: with three ids, the ids bind
        // 0, 1 and 2 and syncedAt binds 3, matching the 4 declared parameters.
        id.forEachIndexed { index, id_ ->
              bindString(index, id_)
            }
        bindLong(id.size, syncedAt)
      }
    }

    override fun toString(): String = "Group.sq:getGroups"
  }
}
