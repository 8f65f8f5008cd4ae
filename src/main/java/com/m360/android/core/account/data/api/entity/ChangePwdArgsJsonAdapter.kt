/*
 * Converts ChangePwdArgs to and from a JSON object through Moshi, using currentPw and pw as the
 * field names. fromJson reads the object's fields once and keeps each string in a local variable.
 * It builds the data class only after endObject. toJson writes both fields in a fixed order. A
 * single String adapter taken from the Moshi instance serves both fields.
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangePwdArgsJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePwdArgs>() {
  /**
   * selectName returns an index into this list, so 0 means currentPw and 1 means pw; reordering
   * the names changes which when branch fills which field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentPw", "pw")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "actualPassword")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ChangePwdArgs").append(')')
    }

  override fun fromJson(reader: JsonReader): ChangePwdArgs {
    var actualPassword: String? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> actualPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actualPassword",
            "currentPw", reader)
        1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "pw", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared in the input throws missingProperty here, while an explicit JSON
    // null has already thrown unexpectedNull inside the loop.
    return ChangePwdArgs(
        actualPassword = actualPassword ?: throw Util.missingProperty("actualPassword", "currentPw",
            reader),
        password = password ?: throw Util.missingProperty("password", "pw", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChangePwdArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currentPw")
    stringAdapter.toJson(writer, value.actualPassword)
    writer.name("pw")
    stringAdapter.toJson(writer, value.password)
    writer.endObject()
  }
}
