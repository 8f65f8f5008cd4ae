/*
 * Moshi adapter for ApiLike.Target that maps the JSON key _id to the non-null id property. Reading
 * throws when _id is null or absent, so a parsed Target always holds a string id. Other keys are
 * skipped. Writing emits a single _id field.
 */
package com.m360.android.core.reactions.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiLike_TargetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiLike.Target>() {

    private val options: JsonReader.Options = JsonReader.Options.of("_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiLike.Target").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiLike.Target {
        // Kept nullable while reading so that a missing _id can be detected after the loop ends.
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // This check rejects an explicit JSON null. An absent key is caught instead by
                    // the missingProperty check after endObject. If _id repeats, the last value
                    // wins.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                            reader)
                }
            }
        }
        reader.endObject()
        return ApiLike.Target(
                id = id ?: throw Util.missingProperty("id", "_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiLike.Target?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("_id")
        // id is non-null by type, so the value is written without any null handling.
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
