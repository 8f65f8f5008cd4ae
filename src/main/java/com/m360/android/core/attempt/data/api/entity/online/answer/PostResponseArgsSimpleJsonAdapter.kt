/*
 * Converts PostResponseArgsSimple to and from a JSON object with Moshi. The constructor resolves a
 * String adapter and a Boolean adapter once, and both fromJson and toJson hand each field to one
 * of them. fromJson collects values into nullable locals in whatever order the keys arrive, and
 * builds the object only after the closing brace. An explicit null and an absent key therefore
 * raise different errors. toJson writes all five keys in a fixed order.
 */
package com.m360.android.core.attempt.data.api.entity.online.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PostResponseArgsSimpleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostResponseArgsSimple>() {

    /**
     * selectName returns the index into this list, so the order here must match the when branches
     * in fromJson; for example "hash" yields 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("course", "self", "hash",
        "attempt", "updateChallengers")

    /**
     * Shared by course, hash and attempt.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "course")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "self")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PostResponseArgsSimple").append(')')
    }

    override fun fromJson(reader: JsonReader): PostResponseArgsSimple {
        // A local that is still null after the loop means its key never appeared; a repeated key
        // just overwrites the earlier value.
        var course: String? = null
        var self: Boolean? = null
        var hash: String? = null
        var attempt: String? = null
        var updateChallengers: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> course = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("course",
                    "course", reader)
                1 -> self = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self",
                    "self", reader)
                2 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash",
                    "hash", reader)
                3 -> attempt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attempt",
                    "attempt", reader)
                4 -> updateChallengers = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("updateChallengers", "updateChallengers", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards an unknown key together with its whole value, nested objects
                    // included, so extra fields do not make parsing fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in parameter order; for {"course":"c","self":true} the error names hash, the
        // first missing key.
        return PostResponseArgsSimple(
            course = course ?: throw Util.missingProperty("course", "course", reader),
            self = self ?: throw Util.missingProperty("self", "self", reader),
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
            attempt = attempt ?: throw Util.missingProperty("attempt", "attempt", reader),
            updateChallengers = updateChallengers ?: throw Util.missingProperty("updateChallengers",
                "updateChallengers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PostResponseArgsSimple?) {
        // Null is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("course")
        stringAdapter.toJson(writer, value.course)
        writer.name("self")
        booleanAdapter.toJson(writer, value.self)
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.name("attempt")
        stringAdapter.toJson(writer, value.attempt)
        writer.name("updateChallengers")
        booleanAdapter.toJson(writer, value.updateChallengers)
        writer.endObject()
    }
}
