/*
 * Converts ApiSharedModeSession to and from a JSON object keyed _id, offlinedAt, groups and users.
 * fromJson walks the keys, keeps each value in a local, and tracks absent optional keys in a
 * bitmask. The mask and a null marker go to a cached reflected constructor, so missing fields get
 * their declared defaults. toJson always writes all four keys.
 */
package com.m360.android.core.offline.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class ApiSharedModeSessionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiSharedModeSession>() {
  /**
   * The index selectName returns follows this order, which the when branches below rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id",
      "offlinedAt", "groups", "users")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
      moshi.adapter(DateTime::class.java, emptySet(),
      "offlinedAt")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "groups")

  @Volatile
  private var constructorRef: Constructor<ApiSharedModeSession>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiSharedModeSession)"

  override fun fromJson(reader: JsonReader): ApiSharedModeSession {
    var id: String? = null
    var offlinedAt: DateTime? = null
    var groups: List<String>? = null
    var users: List<String>? = null
    // Bits 1, 2 and 3 stand for offlinedAt, groups and users; for input with only _id and users,
    // -1 and 0xfffffff7 give -9, so offlinedAt defaults to null and groups to an empty list.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "_id", reader)
          }
        }
        1 -> {
          // A JSON null is accepted and still clears the bit, so an explicit null stays null
          // instead of taking the default.
          offlinedAt = nullableDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          groups = listOfStringAdapter.fromJson(reader)
          if (groups == null) {
            throw Util.unexpectedNull("groups", "groups", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          users = listOfStringAdapter.fromJson(reader)
          if (users == null) {
            throw Util.unexpectedNull("users", "users", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Looked up once and kept in the volatile field, so later calls skip the reflective lookup.
    val localConstructor: Constructor<ApiSharedModeSession> = this.constructorRef ?:
        ApiSharedModeSession::class.java.getDeclaredConstructor(String::class.java,
        DateTime::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    @Suppress("NAME_SHADOWING")
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "_id", reader),
        offlinedAt,
        groups,
        users,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiSharedModeSession?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("offlinedAt")
    nullableDateTimeAdapter.toJson(writer, value.offlinedAt)
    writer.name("groups")
    listOfStringAdapter.toJson(writer, value.groups)
    writer.name("users")
    listOfStringAdapter.toJson(writer, value.users)
    writer.endObject()
  }
}
