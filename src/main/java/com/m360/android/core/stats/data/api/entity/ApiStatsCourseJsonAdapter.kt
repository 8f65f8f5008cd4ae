/*
 * Converts ApiStatsCourse to and from JSON with Moshi. fromJson matches each key to its position
 * in options and keeps a bit mask of which defaulted fields appeared. It then checks the required
 * strings and builds the object through the Kotlin default-arguments constructor, which it finds
 * by reflection and caches. toJson writes all five keys in a fixed order.
 */
package com.m360.android.core.stats.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiStatsCourseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiStatsCourse>() {
  /**
   * selectName returns the index in this list, so the order here must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "author", "name",
      "courseDuration", "mobileFriendly")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "duration")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isMobileFriendly")

  @Volatile
  private var constructorRef: Constructor<ApiStatsCourse>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ApiStatsCourse").append(')')
    }

  override fun fromJson(reader: JsonReader): ApiStatsCourse {
    var id: String? = null
    var author: String? = null
    var name: String? = null
    var duration: Int? = null
    var isMobileFriendly: Boolean? = null
    // All bits set means every optional parameter takes its default. Bit 3 is duration and bit 4
    // is isMobileFriendly, matching their parameter positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _id
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "_id", reader)
          }
        }
        1 -> {
          // author
          author = stringAdapter.fromJson(reader)
          if (author == null) {
            throw Util.unexpectedNull("author", "author", reader)
          }
        }
        2 -> {
          // name
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        3 -> {
          // courseDuration
          duration = nullableIntAdapter.fromJson(reader)
          // Clearing bit 3 passes the value that was read, even null. If only courseDuration is
          // present the mask ends at -9, so isMobileFriendly still defaults to true.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // mobileFriendly
          isMobileFriendly = nullableBooleanAdapter.fromJson(reader)
          // An explicit null clears bit 4 as well, so the result is null rather than the default
          // true.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<ApiStatsCourse>? = constructorRef
    val result: Constructor<ApiStatsCourse>
    if (localConstructor == null) {
      result = ApiStatsCourse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    } else {
      result = localConstructor
    }
    // A key that is present but null already threw inside the loop; these checks catch keys that
    // never appeared.
    if (id == null) {
      throw Util.missingProperty("id", "_id", reader)
    }
    if (author == null) {
      throw Util.missingProperty("author", "author", reader)
    }
    if (name == null) {
      throw Util.missingProperty("name", "name", reader)
    }
    // The trailing null fills the constructor-marker parameter.
    return result.newInstance(id, author, name, duration, isMobileFriendly, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ApiStatsCourse?) {
    // A null value is rejected here; nullable writes need the adapter wrapped with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("author")
    stringAdapter.toJson(writer, value.author)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("courseDuration")
    nullableIntAdapter.toJson(writer, value.duration)
    writer.name("mobileFriendly")
    nullableBooleanAdapter.toJson(writer, value.isMobileFriendly)
    writer.endObject()
  }
}
