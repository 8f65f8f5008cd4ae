/*
 * Maps ApiExternalContent to and from a JSON object with the keys externalPlatform, launchUrl and
 * mobileLaunchUrl. Both adapters are looked up once from Moshi at construction and shared by
 * fromJson and toJson. Reading accepts the keys in any order and skips unknown ones. It collects
 * values into locals and constructs the object only after the whole JSON object has been consumed.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiExternalContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiExternalContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "externalPlatform",
        "launchUrl",
        "mobileLaunchUrl"
    )

    /**
     * Serves both required string fields, externalPlatform and launchUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "externalPlatform"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "mobileUrl"
    )

    override fun fromJson(reader: JsonReader): ApiExternalContent {
        var externalPlatform: String? = null
        var url: String? = null
        var mobileUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> externalPlatform = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("externalPlatform", "externalPlatform", reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("url", "launchUrl", reader)
                // mobileLaunchUrl may be null or absent. In either case mobileUrl ends up null,
                // even though the constructor has no default for it.
                2 -> mobileUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only externalPlatform fails here with an error that names
        // url and launchUrl.
        return ApiExternalContent(
            externalPlatform = externalPlatform ?: throw Util.missingProperty("externalPlatform",
                "externalPlatform", reader),
            url = url ?: throw Util.missingProperty("url", "launchUrl", reader),
            mobileUrl = mobileUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiExternalContent?) {
        // Null input is refused. nullSafe() wraps this adapter so that a null value is written as
        // JSON null before reaching this check.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }

        writer.beginObject()
        writer.name("externalPlatform")
        stringAdapter.toJson(writer, value_.externalPlatform)
        writer.name("launchUrl")
        stringAdapter.toJson(writer, value_.url)
        writer.name("mobileLaunchUrl")
        nullableStringAdapter.toJson(writer, value_.mobileUrl)
        writer.endObject()
    }

    /**
     * Capacity 40 equals the length of the label GeneratedJsonAdapter(ApiExternalContent).
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ApiExternalContent").append(')')
    }
}
