/*
 * Converts PostResponseArgsMap to and from one JSON object through Moshi, mirroring the list
 * variant except that self is read as a map. fromJson routes each known key by its options index
 * to a child adapter. It holds the values in nullable locals and builds the object only once every
 * field has been seen. toJson emits the keys in a fixed order.
 */
package com.m360.android.core.attempt.data.api.entity.online.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated adapter for [PostResponseArgsMap]
 */
internal class PostResponseArgsMapJsonAdapter(moshi: Moshi) : JsonAdapter<PostResponseArgsMap>() {
    /**
     * The index positions must line up with the when branches below, where 0 is course and 4 is
     * updateChallengers.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("course", "self", "hash", "attempt", "updateChallengers")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "course")

    /**
     * The parameterized type Map<String, String> makes Moshi read self as a nested JSON object
     * keyed by strings.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "self")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "updateChallengers")

    /**
     * 41 matches the output length: 21 for "GeneratedJsonAdapter(", 19 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PostResponseArgsMap").append(')')
    }

    override fun fromJson(reader: JsonReader): PostResponseArgsMap {
        var course: String? = null
        // Null marks a key not yet read, and a duplicate key keeps only its last value.
        var self: Map<String, String>? = null
        var hash: String? = null
        var attempt: String? = null
        var updateChallengers: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> course = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("course", "course", reader)
                // An explicit JSON null for self is rejected here, separately from an absent self,
                // which is caught after endObject.
                1 -> self = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
                2 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash", reader)
                3 -> attempt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attempt", "attempt", reader)
                4 -> updateChallengers = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateChallengers", "updateChallengers", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped with their full value, so added server fields leave
                    // parsing intact.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field still null at this point throws missingProperty, checked from course through
        // updateChallengers.
        return PostResponseArgsMap(
            course = course ?: throw Util.missingProperty("course", "course", reader),
            self = self ?: throw Util.missingProperty("self", "self", reader),
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
            attempt = attempt ?: throw Util.missingProperty("attempt", "attempt", reader),
            updateChallengers = updateChallengers ?: throw Util.missingProperty("updateChallengers", "updateChallengers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostResponseArgsMap?) {
        if (value_ == null) {
            // Callers that may pass null must use nullSafe() on this adapter.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("course")
        stringAdapter.toJson(writer, value_.course)
        writer.name("self")
        mapOfStringStringAdapter.toJson(writer, value_.self)
        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)
        writer.name("attempt")
        stringAdapter.toJson(writer, value_.attempt)
        writer.name("updateChallengers")
        booleanAdapter.toJson(writer, value_.updateChallengers)
        writer.endObject()
    }
}
