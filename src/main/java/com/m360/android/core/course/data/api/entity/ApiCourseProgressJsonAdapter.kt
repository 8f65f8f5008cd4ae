/*
 * Converts ApiCourseProgress to and from JSON with Moshi. fromJson reads open and inSession by
 * option index and clears bit 0 or 1 of mask0 for each name seen. It then calls
 * ApiCourseProgress's default-argument constructor, looked up once and cached, so absent fields
 * keep the class defaults of null and an empty map. toJson writes both fields back.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiCourseProgressJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCourseProgress>() {
  /**
   * Indexes 0 and 1 are the when branches and the mask bits below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("open", "inSession")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "open")

  private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Int::class.javaObjectType), emptySet(), "inSession")

  @Volatile
  private var constructorRef: Constructor<ApiCourseProgress>? = null

  /**
   * 39 is the length of GeneratedJsonAdapter(ApiCourseProgress): 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ApiCourseProgress").append(')') }

  override fun fromJson(reader: JsonReader): ApiCourseProgress {
    var open: Int? = null
    var inSession: Map<String, Int>? = null
    // Example: {"open": 3} leaves mask0 = 0xfffffffe. open becomes 3, and inSession, whose bit is
    // still set, falls back to the empty map.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          open = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit null inSession throws, while a missing one gets the empty-map default.
          inSession = mapOfStringIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inSession",
              "inSession", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    val localConstructor = constructorRef ?:
        ApiCourseProgress::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      constructorRef = it
    }
    // The trailing null is the DefaultConstructorMarker argument. mask0 selects which of the two
    // parameters use defaults.
    return localConstructor.newInstance(
        open,
        inSession,
        mask0,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiCourseProgress?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("open")
    nullableIntAdapter.toJson(writer, value.open)
    writer.name("inSession")
    mapOfStringIntAdapter.toJson(writer, value.inSession)
    writer.endObject()
  }
}
