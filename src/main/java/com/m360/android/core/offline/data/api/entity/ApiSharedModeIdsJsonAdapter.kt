/*
 * Reads and writes ApiSharedModeIds as a JSON object with the keys courseIds and
 * programSessionIds, both lists of strings handled by one shared list adapter. fromJson keeps each
 * value in a local while scanning keys and records in a bitmask which keys appeared. It then
 * builds the object through a reflected constructor that is looked up once and cached. toJson
 * writes both keys in a fixed order.
 */
package com.m360.android.core.offline.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSharedModeIdsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiSharedModeIds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("courseIds", "programSessionIds")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "courseIds")

  @Volatile
  private var constructorRef: Constructor<ApiSharedModeIds>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiSharedModeIds)"

  override fun fromJson(reader: JsonReader): ApiSharedModeIds {
    var courseIds: List<String>? = null
    var sessionIds: List<String>? = null
    // Starts with every bit set; bit 0 is cleared when courseIds is read and bit 1 when
    // programSessionIds is read, so with both keys present the mask ends as -4, and a bit still
    // set tells Kotlin's defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          courseIds = listOfStringAdapter.fromJson(reader)
          if (courseIds == null) {
            // A JSON null fails here rather than falling back to a default; the error names the
            // property sessionIds below, which differs from its JSON key.
            throw Util.unexpectedNull("courseIds", "courseIds", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sessionIds = listOfStringAdapter.fromJson(reader)
          if (sessionIds == null) {
            throw Util.unexpectedNull("sessionIds", "programSessionIds", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<ApiSharedModeIds> = this.constructorRef ?:
        ApiSharedModeIds::class.java.getDeclaredConstructor(List::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    return localConstructor.newInstance(
        courseIds,
        sessionIds,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiSharedModeIds?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("courseIds")
    listOfStringAdapter.toJson(writer, value.courseIds)
    writer.name("programSessionIds")
    listOfStringAdapter.toJson(writer, value.sessionIds)
    writer.endObject()
  }
}
