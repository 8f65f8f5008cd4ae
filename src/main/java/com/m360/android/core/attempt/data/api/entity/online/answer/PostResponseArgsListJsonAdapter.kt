/*
 * Converts PostResponseArgsList to and from one JSON object through Moshi. fromJson matches each
 * key against the options table by index and hands its value to the child adapter for that type.
 * It keeps the results in nullable locals until the object closes, and then requires every field.
 * toJson writes the same five keys in a fixed order through the same child adapters.
 */
package com.m360.android.core.attempt.data.api.entity.online.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated adapter for [PostResponseArgsList]
 */
internal class PostResponseArgsListJsonAdapter(moshi: Moshi) : JsonAdapter<PostResponseArgsList>() {
    /**
     * The index order here must match the when branches in fromJson, with course at 0 and
     * updateChallengers at 4; selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("course", "self", "hash", "attempt", "updateChallengers")

    /**
     * One string adapter serves course, hash and attempt.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "course")

    /**
     * Int::class.javaObjectType gives the boxed Integer class, because a parameterized List type
     * needs a class element type rather than primitive int.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "self")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "updateChallengers")

    /**
     * 42 is the exact length: "GeneratedJsonAdapter(" is 21 characters, the class name 20 and the
     * closing parenthesis 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PostResponseArgsList").append(')')
    }

    override fun fromJson(reader: JsonReader): PostResponseArgsList {
        // A null local means the key has not been seen yet; a repeated key simply overwrites the
        // earlier value.
        var course: String? = null
        var self: List<Int>? = null
        var hash: String? = null
        var attempt: String? = null
        var updateChallengers: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value fails here with unexpectedNull,
                // while a key that is absent fails after the loop with missingProperty.
                0 -> course = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("course", "course", reader)
                1 -> self = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)
                2 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash", reader)
                3 -> attempt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attempt", "attempt", reader)
                4 -> updateChallengers = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateChallengers", "updateChallengers", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed to drop an unknown key together with its whole value,
                    // nested arrays or objects included, so extra fields do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field is checked in declaration order, so when several are missing the error names
        // course first.
        return PostResponseArgsList(
            course = course ?: throw Util.missingProperty("course", "course", reader),
            self = self ?: throw Util.missingProperty("self", "self", reader),
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
            attempt = attempt ?: throw Util.missingProperty("attempt", "attempt", reader),
            updateChallengers = updateChallengers ?: throw Util.missingProperty("updateChallengers", "updateChallengers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostResponseArgsList?) {
        if (value_ == null) {
            // Writing a null value needs the adapter wrapped with nullSafe(), which writes a JSON
            // null instead.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("course")
        stringAdapter.toJson(writer, value_.course)
        writer.name("self")
        listOfIntAdapter.toJson(writer, value_.self)
        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)
        writer.name("attempt")
        stringAdapter.toJson(writer, value_.attempt)
        writer.name("updateChallengers")
        booleanAdapter.toJson(writer, value_.updateChallengers)
        writer.endObject()
    }
}
