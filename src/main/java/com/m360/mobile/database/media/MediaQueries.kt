/*
 * Runs the single-row select, the upsert and the delete for the DbMedia table over a SqlDelight
 * driver. Reads map cursor columns by position into a caller-supplied mapper, and the video format
 * list passes through the adapter's codec in both directions. Every write notifies listeners
 * registered under the table name, so any live getMedia query re-executes after an insert or
 * delete.
 */
package com.m360.mobile.database.media

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class MediaQueries(
  driver: SqlDriver,
  private val DbMediaAdapter: DbMedia.Adapter,
) : TransacterImpl(driver) {
  /**
   * Column indexes follow the SELECT order in GetMediaQuery. Columns read with !! throw on a null
   * value. videoFormats is decoded only when the stored text is non-null, so a null column yields
   * a null list.
   */
  public fun <T : Any> getMedia(id: String, mapper: (
    id: String,
    name: String?,
    language: String,
    syncedAt: Long,
    company: String,
    translatedId: String?,
    type: String,
    self: String?,
    extension: String?,
    videoStartTime: Long?,
    videoEndTime: Long?,
    videoFormats: List<String>?,
    url: String?,
    convertedToPdf: Boolean?,
    modifiedAt: Long,
    isDownloadable: Boolean,
    hasConversionFailed: Boolean,
    isVideoReady: Boolean,
    hideSubtitle: Boolean,
  ) -> T): Query<T> = GetMediaQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getString(11)?.let { DbMediaAdapter.videoFormatsAdapter.decode(it) },
      cursor.getString(12),
      cursor.getBoolean(13),
      cursor.getLong(14)!!,
      cursor.getBoolean(15)!!,
      cursor.getBoolean(16)!!,
      cursor.getBoolean(17)!!,
      cursor.getBoolean(18)!!
    )
  }

  /**
   * Default mapping that builds a DbMedia from the nineteen columns in the same order as its
   * constructor.
   */
  public fun getMedia(id: String): Query<DbMedia> = getMedia(id) { id_, name, language, syncedAt,
      company, translatedId, type, self, extension, videoStartTime, videoEndTime, videoFormats, url,
      convertedToPdf, modifiedAt, isDownloadable, hasConversionFailed, isVideoReady, hideSubtitle ->
    DbMedia(
      id_,
      name,
      language,
      syncedAt,
      company,
      translatedId,
      type,
      self,
      extension,
      videoStartTime,
      videoEndTime,
      videoFormats,
      url,
      convertedToPdf,
      modifiedAt,
      isDownloadable,
      hasConversionFailed,
      isVideoReady,
      hideSubtitle
    )
  }

  /**
   * Because of INSERT OR REPLACE, a row that clashes on a unique key is replaced instead of making
   * the statement fail.
   */
  public fun insert(DbMedia: DbMedia) {
    driver.execute(-45226387, """
        |INSERT OR REPLACE INTO DbMedia(
        |    id,
        |    name,
        |    language,
        |    syncedAt,
        |    company,
        |    translatedId,
        |    type,
        |    self,
        |    extension,
        |    videoStartTime,
        |    videoEndTime,
        |    videoFormats,
        |    url,
        |    convertedToPdf,
        |    modifiedAt,
        |    isDownloadable,
        |    hasConversionFailed,
        |    isVideoReady,
        |    hideSubtitle
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 19) {
          // Bind indexes 0 to 18 must match the column list above; reordering either side stores
          // values in the wrong columns without any error.
          bindString(0, DbMedia.id)
          bindString(1, DbMedia.name)
          bindString(2, DbMedia.language)
          bindLong(3, DbMedia.syncedAt)
          bindString(4, DbMedia.company)
          bindString(5, DbMedia.translatedId)
          bindString(6, DbMedia.type)
          bindString(7, DbMedia.self)
          bindString(8, DbMedia.extension)
          bindLong(9, DbMedia.videoStartTime)
          bindLong(10, DbMedia.videoEndTime)
          // An empty list is still passed to the adapter for encoding; only a null list becomes
          // SQL NULL.
          bindString(11, DbMedia.videoFormats?.let { DbMediaAdapter.videoFormatsAdapter.encode(it) })
          bindString(12, DbMedia.url)
          bindBoolean(13, DbMedia.convertedToPdf)
          bindLong(14, DbMedia.modifiedAt)
          bindBoolean(15, DbMedia.isDownloadable)
          bindBoolean(16, DbMedia.hasConversionFailed)
          bindBoolean(17, DbMedia.isVideoReady)
          bindBoolean(18, DbMedia.hideSubtitle)
        }
    // Emitting the table name wakes every query listening on DbMedia, whichever id it selects.
    notifyQueries(-45226387) { emit ->
      emit("DbMedia")
    }
  }

  /**
   * Deleting an id that has no row changes nothing but still notifies listeners.
   */
  public fun delete(id: String) {
    driver.execute(-196892321, """DELETE FROM DbMedia WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(-196892321) { emit ->
      emit("DbMedia")
    }
  }

  /**
   * Holds the id to bind at execution time; listeners attach to the whole table, so a write for
   * any id re-runs this query.
   */
  private inner class GetMediaQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("DbMedia", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("DbMedia", listener = listener)
    }

    /**
     * Binds the id as the only parameter, and the caller's mapper walks the returned cursor.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(904928482, """SELECT DbMedia.id, DbMedia.name, DbMedia.language, DbMedia.syncedAt, DbMedia.company, DbMedia.translatedId, DbMedia.type, DbMedia.self, DbMedia.extension, DbMedia.videoStartTime, DbMedia.videoEndTime, DbMedia.videoFormats, DbMedia.url, DbMedia.convertedToPdf, DbMedia.modifiedAt, DbMedia.isDownloadable, DbMedia.hasConversionFailed, DbMedia.isVideoReady, DbMedia.hideSubtitle FROM DbMedia WHERE id = ?""",
            mapper, 1) {
      bindString(0, id)
    }

    public override fun toString(): String = "Media.sq:getMedia"
  }
}
