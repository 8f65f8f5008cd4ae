/*
 * Reads and writes the nested self object of PostResponseMedias. It loops over keys in the same
 * way as the outer adapter, with one difference: text is optional, while medias must be present
 * and must not be null.
 */
package com.m360.android.core.attempt.data.api.entity.online.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PostResponseMedias_PostResponseMediasSelfJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostResponseMedias.PostResponseMediasSelf>() {

    /**
     * Index 0 maps to text and index 1 maps to medias in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text",
        "medias")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "text")

    /**
     * The parameterized List<String> type asks Moshi for a list adapter that reads and writes JSON
     * arrays of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "medias")

    override fun toString(): String = buildString(63) { append("GeneratedJsonAdapter(").append(
        "PostResponseMedias.PostResponseMediasSelf").append(')') }

    override fun fromJson(reader: JsonReader): PostResponseMedias.PostResponseMediasSelf {
        var text: String? = null
        var medias: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // This does not throw, so an explicit null and an absent text key both give null.
                0 -> text = nullableStringAdapter.fromJson(reader)
                1 -> medias = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("medias",
                    "medias", reader)
            }
        }
        reader.endObject()
        // For example, {"medias":[]} gives text null and an empty list, while {"text":"x"} throws
        // missingProperty for medias.
        return PostResponseMedias.PostResponseMediasSelf(
            text = text,
            medias = medias ?: throw Util.missingProperty("medias", "medias", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PostResponseMedias.PostResponseMediasSelf?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        // A null text is still passed to the writer, and the writer's serializeNulls setting
        // decides whether the key appears in the output.
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("medias")
        listOfStringAdapter.toJson(writer, value_.medias)
        writer.endObject()
    }
}
