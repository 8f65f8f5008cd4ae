/*
 * Reads, upserts and deletes rows of the DbAttachment table through a SqlDriver, and keeps
 * observing queries current. getOne and getMany wrap a mapper in a Query subclass whose execute
 * binds the ids and runs the SELECT, reading columns 0 to 2 as id, title and fileUrl. Those
 * queries register listeners on the DbAttachment table. After writing, insert and delete call
 * notifyQueries for that table, so every listening query is told to re-run.
 */
package com.m360.mobile.database.attachment

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class AttachmentQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun <T : Any> getOne(id: String, mapper: (
    id: String,
    title: String?,
    fileUrl: String?,
  ) -> T): Query<T> = GetOneQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)
    )
  }

  public fun getOne(id: String): Query<DbAttachment> = getOne(id) { id_, title, fileUrl ->
    DbAttachment(
      id_,
      title,
      fileUrl
    )
  }

  public fun <T : Any> getMany(id: Collection<String>, mapper: (
    id: String,
    title: String?,
    fileUrl: String?,
  ) -> T): Query<T> = GetManyQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)
    )
  }

  public fun getMany(id: Collection<String>): Query<DbAttachment> = getMany(id) { id_, title,
      fileUrl ->
    DbAttachment(
      id_,
      title,
      fileUrl
    )
  }

  public fun insert(DbAttachment: DbAttachment) {
    // INSERT OR REPLACE makes this an upsert: inserting again with the same id overwrites that
    // row's title and fileUrl.
    driver.execute(1_685_420_217, """
    |INSERT OR REPLACE INTO DbAttachment(
    |    id,
    |    title,
    |    fileUrl
    |) VALUES (?, ?, ?)
    """.trimMargin(), 3) {
      bindString(0, DbAttachment.id)
      bindString(1, DbAttachment.title)
      bindString(2, DbAttachment.fileUrl)
    }
    notifyQueries(1_685_420_217) { emit -> emit("DbAttachment") }
  }

  public fun delete(id: String) {
    driver.execute(1_533_754_283, """DELETE FROM DbAttachment WHERE id = ?""", 1) {
      bindString(0, id)
    }
    // Listeners are notified even when no row had this id.
    notifyQueries(1_533_754_283) { emit -> emit("DbAttachment") }
  }

  private inner class GetOneQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbAttachment", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbAttachment", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_619_858_736,
    """SELECT DbAttachment.id, DbAttachment.title, DbAttachment.fileUrl FROM DbAttachment WHERE id = ?""",
    mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Attachment.sq:getOne"
  }

  private inner class GetManyQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("DbAttachment", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("DbAttachment", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // The placeholder list is built at run time with one entry per id, so three ids give three
      // question marks in parentheses, bound at indexes 0 to 2. Because the SQL text varies with
      // the count, null is passed as the statement identifier.
      val idIndexes = createArguments(count = id.size)
      return driver.executeQuery(null,
      """SELECT DbAttachment.id, DbAttachment.title, DbAttachment.fileUrl FROM DbAttachment WHERE id IN $idIndexes""",
      mapper, id.size) {
        id.forEachIndexed { index, id_ ->
          bindString(index, id_)
        }
      }
    }

    override fun toString(): String = "Attachment.sq:getMany"
  }
}
