/*
 * Runs SQL against the DbBlockList table, one userId at a time: it reads that user's rows as a
 * Query, deletes all of them, or inserts or replaces one row. After insert and clear,
 * notifyQueries emits the "DbBlockList" table name, so any listening getBlockList query is told to
 * re-run. The read query binds userId only when it executes, so one Query object can be executed
 * again and again.
 */
package com.m360.mobile.database.blocklist

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class BlockListQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Passes columns 0 and 1 (entityId, then userId) of each row to mapper; the !! assumes neither
     * is null.
     */
    public fun <T : Any> getBlockList(userId: String, mapper: (entityId: String, userId: String) -> T): Query<T> = GetBlockListQuery(userId) { cursor ->
      mapper(
        cursor.getString(0)!!,
        cursor.getString(1)!!
      )
    }

    public fun getBlockList(userId: String): Query<DbBlockList> = getBlockList(userId) { entityId, userId_ ->
      DbBlockList(
        entityId,
        userId_
      )
    }

    public fun clear(userId: String) {
      driver.execute(-1_222_979_605, """DELETE FROM DbBlockList WHERE userId = ?""", 1) {
        bindString(0, userId)
      }
      notifyQueries(-1_222_979_605) { emit ->
        emit("DbBlockList")
      }
    }

    public fun insert(entityId: String, userId: String) {
      // If the row hits a uniqueness constraint of the table, the old row is replaced instead of
      // the insert failing.
      driver.execute(916_380_891, """INSERT OR REPLACE INTO DbBlockList(entityId, userId) VALUES (?, ?)""", 2) {
        bindString(0, entityId)
        bindString(1, userId)
      }
      notifyQueries(916_380_891) { emit ->
        emit("DbBlockList")
      }
    }

    private inner class GetBlockListQuery<out T : Any>(
      public val userId: String,
      mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
      /**
       * Listeners attach by table name, so a write for any userId notifies them.
       */
      override fun addListener(listener: Query.Listener) {
        driver.addListener("DbBlockList", listener = listener)
      }

      override fun removeListener(listener: Query.Listener) {
        driver.removeListener("DbBlockList", listener = listener)
      }

      override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-21_969_737, """SELECT DbBlockList.entityId, DbBlockList.userId FROM DbBlockList WHERE userId = ?""", mapper, 1) {
        bindString(0, userId)
      }

      override fun toString(): String = "BlockList.sq:getBlockList"
    }
  }
