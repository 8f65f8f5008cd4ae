/*
 * Stores and reads DbRusticiPlayer rows through a SqlDriver. insert and deleteAll notify listeners
 * on that table after writing, so a live getFirst query re-runs.
 */
package com.m360.mobile.database.rustici

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class DbRusticiPlayerQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * LIMIT 1 yields at most one row, and with no ORDER BY, SQL doesn't define which row comes back
   * when several exist.
   */
  public fun <T : Any> getFirst(mapper: (version: String, syncedAt: Long) -> T): Query<T> =
      Query(1_814_133_535, arrayOf("DbRusticiPlayer"), driver, "DbRusticiPlayer.sq", "getFirst",
      "SELECT DbRusticiPlayer.version, DbRusticiPlayer.syncedAt FROM DbRusticiPlayer LIMIT 1") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!
    )
  }

  public fun getFirst(): Query<DbRusticiPlayer> = getFirst { version, syncedAt ->
    DbRusticiPlayer(
      version,
      syncedAt
    )
  }

  /**
   * This is a plain INSERT, unlike the course table's INSERT OR REPLACE, so a row that conflicts
   * with a table constraint makes the statement fail.
   */
  public fun insert(player: DbRusticiPlayer) {
    driver.execute(1_180_305_950, """
        |INSERT INTO DbRusticiPlayer(
        |    version,
        |    syncedAt
        |) VALUES (?, ?)
        """.trimMargin(), 2) {
          bindString(0, player.version)
          bindLong(1, player.syncedAt)
        }
    notifyQueries(1_180_305_950) { emit ->
      emit("DbRusticiPlayer")
    }
  }

  public fun deleteAll() {
    driver.execute(-376_874_383, """DELETE FROM DbRusticiPlayer""", 0)
    notifyQueries(-376_874_383) { emit ->
      emit("DbRusticiPlayer")
    }
  }
}
