/*
 * Converts ApiSharedModeCourse to and from a JSON object with the keys _id, offlinedAt and groups.
 * fromJson reads each known key into a local variable and records in a bit mask which optional
 * keys it saw. It then builds the object through a reflective constructor that takes that mask, so
 * absent keys fall back to the class defaults. toJson writes all three keys in a fixed order.
 */
package com.m360.android.core.offline.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

@Suppress("unused")
public class ApiSharedModeCourseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiSharedModeCourse>() {
  /**
   * The indexes 0, 1 and 2 that selectName returns match the branches in fromJson, so the key
   * order here must stay in step with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "offlinedAt", "groups")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
      moshi.adapter(DateTime::class.java, emptySet(), "offlinedAt")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "groups")

  /**
   * Holds the defaults constructor after its first lookup so that later reads skip reflection.
   */
  @Volatile
  private var constructorRef: Constructor<ApiSharedModeCourse>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiSharedModeCourse").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiSharedModeCourse {
    var id: String? = null
    var offlinedAt: DateTime? = null
    var groups: List<String>? = null
    // All bits start set, and a set bit tells the constructor to use the class default for that
    // parameter. Reading offlinedAt clears bit 1 and reading groups clears bit 2. For example,
    // JSON with only _id and groups leaves 0xfffffffb, so offlinedAt takes its default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        }
        1 -> {
          offlinedAt = nullableDateTimeAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          groups = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groups",
              "groups", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // selectName returns -1 for keys outside options, so each unknown key and its value are
          // dropped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<ApiSharedModeCourse> = this.constructorRef ?:
        ApiSharedModeCourse::class.java.getDeclaredConstructor(String::class.java, DateTime::class.java,
         List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "_id", reader),
        offlinedAt,
        groups,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiSharedModeCourse?) {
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
    writer.endObject()
  }
}
