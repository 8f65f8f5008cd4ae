/*
 * Reads and writes UpdateAttemptArgs as a JSON object with one string field, lastPlayedElement.
 * The property has no default, so reading calls the constructor directly and fails when the field
 * never appeared.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateAttemptArgsJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateAttemptArgs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lastPlayedElement")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "lastPlayedElement")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UpdateAttemptArgs").append(')') }

  override fun fromJson(reader: JsonReader): UpdateAttemptArgs {
    // Stays null until the field is read, so null after the loop means the key was absent.
    var lastPlayedElement: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null value throws an unexpected-null error, which is distinct from the
        // missing-property error raised after the loop.
        0 -> lastPlayedElement = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastPlayedElement", "lastPlayedElement", reader)
      }
    }
    reader.endObject()
    // For example, {"other":1} skips the unknown key, leaves lastPlayedElement null and throws
    // missingProperty.
    return UpdateAttemptArgs(
      lastPlayedElement = lastPlayedElement ?: throw Util.missingProperty("lastPlayedElement",
          "lastPlayedElement", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdateAttemptArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lastPlayedElement")
    stringAdapter.toJson(writer, value.lastPlayedElement)
    writer.endObject()
  }
}
