/*
 * Converts RegistrationRequestArgs to and from JSON as an object holding one optional message
 * string. Unlike the adapter with required fields, a missing key and an explicit null both yield a
 * null message, and unknown keys are skipped.
 */
package com.m360.android.core.program.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegistrationRequestArgsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegistrationRequestArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(${"RegistrationRequestArgs"})"

    override fun fromJson(reader: JsonReader): RegistrationRequestArgs {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader positioned after this object
        // for the caller.
        reader.endObject()
        return RegistrationRequestArgs(
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, value: RegistrationRequestArgs?) {
        // Only the object itself must be non-null; its message may still be null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
