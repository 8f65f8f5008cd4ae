/*
 * Converts ApiTimeLogElement to and from a JSON object with "started" and "ended" keys, both
 * handled by one DateTime adapter taken from the Moshi instance passed in. Reading scans the keys
 * into nullable locals and builds the element only after the object is closed. Writing emits both
 * keys in a fixed order.
 */
package com.m360.android.core.attempt.data.api.entity.offline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import org.joda.time.DateTime

@Suppress("DEPRECATION")
internal class ApiTimeLogElementJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiTimeLogElement>() {
  /**
   * Position here decides what selectName returns: 0 means "started" and 1 means "ended".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("started", "ended")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "started")

  /**
   * Capacity 39 is the exact length of the result: 21 characters of prefix, 17 of class name and
   * one closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("ApiTimeLogElement").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiTimeLogElement {
    var started: DateTime? = null
    var ended: DateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, while an explicit JSON null throws instead of
      // being stored.
      when (reader.selectName(options)) {
        0 -> {
          started = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("started",
              "started", reader)
        }
        1 -> {
          ended = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ended", "ended",
              reader)
        }
        -1 -> {
          // Keys that match no option return -1, and they are skipped together with their values,
          // so extra fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null, so it throws a missing-property error
    // here.
    return ApiTimeLogElement(
        started = started ?: throw Util.missingProperty("started", "started", reader),
        ended = ended ?: throw Util.missingProperty("ended", "ended", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiTimeLogElement?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("started")
    dateTimeAdapter.toJson(writer, value.started)
    writer.name("ended")
    dateTimeAdapter.toJson(writer, value.ended)
    writer.endObject()
  }
}
