/*
 * Converts an attempt record to and from JSON, mapping the keys _id and course onto the two
 * required strings of ApiUserAttempt. Reading throws when either key is present with a JSON null
 * and also when either key is missing. Other keys are ignored, and writing always emits both keys.
 */
package com.m360.android.core.program.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUserAttemptJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiUserAttempt>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "course")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiUserAttempt"})"

    override fun fromJson(reader: JsonReader): ApiUserAttempt {
        var id: String? = null
        var courseId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the value read earlier, so the last occurrence wins.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
                1 -> courseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseId", "course", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run only after the whole object has been consumed, and id is
        // checked before courseId, so with both absent the error names id.
        return ApiUserAttempt(
            _id = id ?: throw Util.missingProperty("id", "_id", reader),
            course = courseId ?: throw Util.missingProperty("courseId", "course", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiUserAttempt?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value._id)
        writer.name("course")
        stringAdapter.toJson(writer, value.course)
        writer.endObject()
    }
}
