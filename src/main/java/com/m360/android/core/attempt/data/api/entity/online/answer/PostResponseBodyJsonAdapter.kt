/*
 * Reads and writes PostResponseBody as a JSON object with four keys, using one Moshi adapter per
 * field type, each built once in the constructor. fromJson matches each key to a branch by its
 * index in a fixed name table and collects the values in local nullables. It then builds the body,
 * failing if any key never appeared. The string adapter serves both course and attempt.
 */
package com.m360.android.core.attempt.data.api.entity.online.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostResponseBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostResponseBody>() {

    /**
     * selectName returns a position in this list, so the order here must match the when branches 0
     * to 3 in fromJson, or values land in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "course",
        "self",
        "attempt",
        "updateChallengers"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "course"
    )

    /**
     * Because self is typed Any, Moshi's general adapter decodes it to whatever the JSON holds,
     * such as a map, list, string, number or boolean.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "self"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "updateChallengers"
    )

    override fun fromJson(reader: JsonReader): PostResponseBody {
        var course: String? = null
        var self: Any? = null
        var attempt: String? = null
        var updateChallengers: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the four keys throws at once rather than
                // counting as missing. If a key repeats, the last value wins.
                0 -> course = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("course", "course", reader)
                1 -> self = anyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("self", "self", reader)
                2 -> attempt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attempt", "attempt", reader)
                3 -> updateChallengers = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("updateChallengers", "updateChallengers", reader)
                -1 -> {
                    // When no name matches, selectName leaves the name unread, so it is skipped
                    // before its value. Extra keys are therefore ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared raises a missing-property error naming that key.
        return PostResponseBody(
            course ?: throw Util.missingProperty("course", "course", reader),
            self ?: throw Util.missingProperty("self", "self", reader),
            attempt ?: throw Util.missingProperty("attempt", "attempt", reader),
            updateChallengers ?: throw Util.missingProperty("updateChallengers", "updateChallengers", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PostResponseBody?
    ) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("course")
        stringAdapter.toJson(writer, value_.course)
        writer.name("self")
        anyAdapter.toJson(writer, value_.self)
        writer.name("attempt")
        stringAdapter.toJson(writer, value_.attempt)
        writer.name("updateChallengers")
        booleanAdapter.toJson(writer, value_.updateChallengers)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PostResponseBody)"
    }
}
