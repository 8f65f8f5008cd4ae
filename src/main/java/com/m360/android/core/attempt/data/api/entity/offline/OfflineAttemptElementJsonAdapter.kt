/*
 * Converts OfflineAttemptElement to and from a JSON object whose "_id" key maps to id and whose
 * "collection" key holds an ApiCourseElementType. Each field is read through its own adapter from
 * the Moshi instance passed in. Parsing scans the keys into nullable locals, skipping unknown
 * ones, and constructs the element only once the object closes. Serializing writes "_id" and then
 * "collection".
 */
package com.m360.android.core.attempt.data.api.entity.offline

import com.m360.android.core.course.data.api.entity.ApiCourseElementType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
internal class OfflineAttemptElementJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OfflineAttemptElement>() {
  /**
   * Position decides what selectName returns: 0 means "_id" and 1 means "collection".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "collection")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val apiCourseElementTypeAdapter: JsonAdapter<ApiCourseElementType> =
      moshi.adapter(ApiCourseElementType::class.java, emptySet(), "collection")

  /**
   * Capacity 43 matches the built string exactly: 21 characters of prefix, 21 of class name and
   * one closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("OfflineAttemptElement").append(')')
  }

  override fun fromJson(reader: JsonReader): OfflineAttemptElement {
    var id: String? = null
    var collection: ApiCourseElementType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Errors cite both the property name id and the JSON name _id. A JSON null throws
          // instead of being kept, and a repeated key overwrites the earlier value.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        }
        1 -> {
          collection = apiCourseElementTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collection",
              "collection", reader)
        }
        -1 -> {
          // Names outside the options return -1, and they are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Either key being missing throws here, after the whole object has already been consumed from
    // the reader.
    return OfflineAttemptElement(
        id = id ?: throw Util.missingProperty("id", "_id", reader),
        collection = collection ?: throw Util.missingProperty("collection", "collection", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OfflineAttemptElement?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("collection")
    apiCourseElementTypeAdapter.toJson(writer, value.collection)
    writer.endObject()
  }
}
