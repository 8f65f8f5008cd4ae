/*
 * Converts PostResponseArgsStringList to and from a JSON object with Moshi, reading and writing
 * the same five keys as the single-boolean variant. Three adapters are resolved once at
 * construction: String for course, hash and attempt, List<String> for self, and Boolean for
 * updateChallengers. fromJson accepts keys in any order and skips unknown ones, but every known
 * key must be present and non-null. toJson writes the keys in declaration order.
 */
package com.m360.android.core.attempt.data.api.entity.online.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PostResponseArgsStringListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostResponseArgsStringList>() {

    /**
     * The when in fromJson maps each returned index to a field, so this order and those branches
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("course", "self", "hash",
        "attempt", "updateChallengers")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "course")

    /**
     * newParameterizedType builds List<String> at runtime, since a class literal alone cannot
     * carry the String type argument.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "self")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "updateChallengers")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("PostResponseArgsStringList").append(')')
    }

    override fun fromJson(reader: JsonReader): PostResponseArgsStringList {
        var course: String? = null
        var self: List<String>? = null
        var hash: String? = null
        var attempt: String? = null
        var updateChallengers: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> course = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("course",
                    "course", reader)
                // self must be a JSON array here; the bare boolean that PostResponseArgsSimple
                // accepts makes the list adapter throw.
                1 -> self = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self",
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
                    // Skipping both the name and the value leaves the reader on the next key, so
                    // the loop can continue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With several keys missing, only the first in the order course, self, hash, attempt,
        // updateChallengers is reported.
        return PostResponseArgsStringList(
            course = course ?: throw Util.missingProperty("course", "course", reader),
            self = self ?: throw Util.missingProperty("self", "self", reader),
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
            attempt = attempt ?: throw Util.missingProperty("attempt", "attempt", reader),
            updateChallengers = updateChallengers ?: throw Util.missingProperty("updateChallengers",
                "updateChallengers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PostResponseArgsStringList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("course")
        stringAdapter.toJson(writer, value.course)
        writer.name("self")
        // An empty list is written as [] and reads back fine, since only null or absent values are
        // rejected.
        listOfStringAdapter.toJson(writer, value.self)
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.name("attempt")
        stringAdapter.toJson(writer, value.attempt)
        writer.name("updateChallengers")
        booleanAdapter.toJson(writer, value.updateChallengers)
        writer.endObject()
    }
}
