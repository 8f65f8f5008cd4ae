/*
 * Converts between JSON objects and PostResponseMedias values with Moshi. Reading walks the
 * object's keys, matches each against a fixed option table by index, hands the value to the
 * matching child adapter and keeps it in a nullable local. Once the object is closed, every field
 * is checked: any key that was never seen raises an error. Writing emits all five keys in a fixed
 * order. The nested self value is read and written by whatever adapter the given Moshi instance
 * returns for PostResponseMediasSelf.
 */
package com.m360.android.core.attempt.data.api.entity.online.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostResponseMediasJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostResponseMedias>() {

    /**
     * The index of each name here must match the when branches in fromJson (0 course, 1 self, 2
     * hash, 3 attempt, 4 updateChallengers), or values land in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("course",
        "self", "hash", "attempt", "updateChallengers")

    /**
     * This one String adapter is shared by course, hash and attempt.
     */
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "course")

    private val postResponseMediasSelfAdapter: JsonAdapter<PostResponseMedias.PostResponseMediasSelf>
            = moshi.adapter(PostResponseMedias.PostResponseMediasSelf::class.java, emptySet(), "self")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "updateChallengers")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PostResponseMedias").append(')') }

    @Suppress("BooleanLiteralArgument")
    override fun fromJson(reader: JsonReader): PostResponseMedias {
        // Each local stays null until its key is read, so null after the loop means the key was
        // absent.
        var course: String? = null
        var self: PostResponseMedias.PostResponseMediasSelf? = null
        var hash: String? = null
        var attempt: String? = null
        var updateChallengers: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options returns -1, and both its name and its value are
                    // skipped, so extra fields in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here as unexpectedNull, which is separate from the
                // missingProperty error for an absent key; a repeated key overwrites the earlier
                // value.
                0 -> course = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("course",
                    "course", reader)
                1 -> self = postResponseMediasSelfAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("self", "self", reader)
                2 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash",
                    "hash", reader)
                3 -> attempt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attempt",
                    "attempt", reader)
                4 -> updateChallengers = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("updateChallengers", "updateChallengers", reader)
            }
        }
        reader.endObject()
        // For example, an object with course, self, hash and attempt but no updateChallengers
        // throws missingProperty for updateChallengers.
        return PostResponseMedias(
            course = course ?: throw Util.missingProperty("course", "course", reader),
            self = self ?: throw Util.missingProperty("self", "self", reader),
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
            attempt = attempt ?: throw Util.missingProperty("attempt", "attempt", reader),
            updateChallengers = updateChallengers ?: throw Util.missingProperty("updateChallengers",
                "updateChallengers", reader)
        )
    }

    /**
     * A null value is rejected; callers that need nulls must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PostResponseMedias?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they were read in.
        writer.beginObject()
        writer.name("course")
        stringAdapter.toJson(writer, value_.course)
        writer.name("self")
        postResponseMediasSelfAdapter.toJson(writer, value_.self)
        writer.name("hash")
        stringAdapter.toJson(writer, value_.hash)
        writer.name("attempt")
        stringAdapter.toJson(writer, value_.attempt)
        writer.name("updateChallengers")
        booleanAdapter.toJson(writer, value_.updateChallengers)
        writer.endObject()
    }
}
