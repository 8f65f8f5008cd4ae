/*
 * Reads and writes SetPwdArgs as a JSON object with one string field, pw, through Moshi. fromJson
 * skips any other field, rejects a null pw and fails if pw never appears. toJson refuses a null
 * value outright.
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetPwdArgsJsonAdapter(moshi: Moshi) : JsonAdapter<SetPwdArgs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pw")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "password")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SetPwdArgs").append(')')
    }

  override fun fromJson(reader: JsonReader): SetPwdArgs {
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is pw, the only option; -1 stands for any name not in the options list.
      when (reader.selectName(options)) {
        0 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "pw", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object held only unknown fields, or was empty, password is still null here and
    // missingProperty is thrown.
    return SetPwdArgs(
        password = password ?: throw Util.missingProperty("password", "pw", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SetPwdArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pw")
    stringAdapter.toJson(writer, value.password)
    writer.endObject()
  }
}
