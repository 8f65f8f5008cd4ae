/*
 * Converts PostResponseMediasSelf to and from a JSON object with text and medias keys. fromJson
 * matches keys by their index in the name table and skips unknown keys. It leaves text null when
 * the key is absent or null, but requires medias to be present and non-null. toJson writes both
 * keys in that order.
 */
package com.m360.android.core.attempt.data.api.entity.online.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PostResponseMediasSelfJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostResponseMediasSelf>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "text",
        "medias"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "text"
    )

    /**
     * The parameterized List<String> type makes Moshi decode each element through its string
     * adapter.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "medias"
    )

    override fun fromJson(reader: JsonReader): PostResponseMediasSelf {
        var text: String? = null
        var medias: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike medias, text uses a nullable adapter, so a JSON null stores null with no
                // error. If the key is missing, text keeps its initial null.
                0 -> text = nullableStringAdapter.fromJson(reader)
                1 -> medias = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("medias", "medias", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty medias array is accepted. Only an absent medias key fails here.
        return PostResponseMediasSelf(
            text,
            medias ?: throw Util.missingProperty("medias", "medias", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PostResponseMediasSelf?
    ) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("medias")
        listOfStringAdapter.toJson(writer, value_.medias)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PostResponseMediasSelf)"
    }
}
