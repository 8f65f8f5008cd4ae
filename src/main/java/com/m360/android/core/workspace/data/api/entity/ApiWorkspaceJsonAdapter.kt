/*
 * Moshi adapter that reads and writes ApiWorkspace as a JSON object with four string-list fields.
 * fromJson fills local variables per known key, skips unknown keys, and builds the object with
 * empty lists for any key that never appeared. toJson always writes all four keys in a fixed
 * order.
 */
package com.m360.android.core.workspace.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiWorkspaceJsonAdapter (
  moshi: Moshi
) : JsonAdapter<ApiWorkspace>() {
  /**
   * The order of these names sets the indices that selectName returns, and those must match the
   * 0–3 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assigned", "notActionable",
      "completed", "free")

  /**
   * A single list-of-string adapter is shared by all four fields, since they have the same type.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "assigned")

  /**
   * The capacity of 34 is the exact length of "GeneratedJsonAdapter(" (21) plus "ApiWorkspace"
   * (12) plus ")" (1).
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ApiWorkspace").append(')') }

  override fun fromJson(reader: JsonReader): ApiWorkspace {
    var assigned: List<String>? = null
    var notActionable: List<String>? = null
    var completed: List<String>? = null
    var free: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws via Util.unexpectedNull, while an absent key just leaves
        // the variable null. If a key appears twice, the later value wins.
        0 -> assigned = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("assigned", "assigned", reader)
        1 -> notActionable = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("notActionable", "notActionable", reader)
        2 -> completed = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("completed", "completed", reader)
        3 -> free = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("free", "free", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For an unrecognised key, both the name and its value must be skipped to keep the
          // reader positioned at the next property.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys map to empty lists here, matching the data class defaults.
    return ApiWorkspace(
        assigned = assigned ?: emptyList(),
        notActionable = notActionable ?: emptyList(),
        completed = completed ?: emptyList(),
        free = free ?: emptyList()
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiWorkspace?) {
    // A null value is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assigned")
    listOfStringAdapter.toJson(writer, value.assigned)
    writer.name("notActionable")
    listOfStringAdapter.toJson(writer, value.notActionable)
    writer.name("completed")
    listOfStringAdapter.toJson(writer, value.completed)
    writer.name("free")
    listOfStringAdapter.toJson(writer, value.free)
    writer.endObject()
  }
}
