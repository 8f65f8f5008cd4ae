/*
 * Reads and writes ApiElementSummary as a JSON object whose keys _id, collection, name and
 * customNameInModule map onto the class properties. fromJson walks the object once, stores each
 * known key in a local, skips unknown keys, and builds the instance only after endObject. toJson
 * writes all four keys in a fixed order. A missing or null _id or collection raises an error. A
 * missing name falls back to null, and a missing customNameInModule falls back to false.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ApiElementSummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiElementSummary>() {
    /**
     * Indexes 0 to 3 here must match the when branches in fromJson. Reordering the keys without
     * updating the branches would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id",
        "collection",
        "name",
        "customNameInModule"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id"
    )

    private val apiCourseElementTypeAdapter: JsonAdapter<ApiCourseElementType> = moshi.adapter<ApiCourseElementType>(
        ApiCourseElementType::class.java,
        emptySet(),
        "collection"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "name"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "customNameInModule"
    )

    override fun fromJson(reader: JsonReader): ApiElementSummary {
        var id: String? = null
        var collection: ApiCourseElementType? = null
        var name: String? = null
        // Starts at false, matching the constructor default, so an absent key leaves the flag
        // false. name likewise stays null when absent.
        var customNameInModule: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                    reader)
                1 -> collection = apiCourseElementTypeAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("collection", "collection", reader)
                // Unlike the other keys, an explicit JSON null is accepted here and stored as is.
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> customNameInModule = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("customNameInModule", "customNameInModule", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Errors report the Kotlin name id together with the JSON key _id, so messages show both
        // spellings.
        return ApiElementSummary(
            id = id ?: throw Util.missingProperty("id", "_id", reader),
            collection =
            collection ?: throw Util.missingProperty("collection", "collection", reader),
            name = name,
            customNameInModule = customNameInModule
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiElementSummary?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }

        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("collection")
        apiCourseElementTypeAdapter.toJson(writer, value_.collection)
        writer.name("name")
        // A null name is handed to the writer as a null value. Whether the key then appears in the
        // output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("customNameInModule")
        booleanAdapter.toJson(writer, value_.customNameInModule)
        writer.endObject()
    }

    /**
     * Capacity 39 equals the length of the label GeneratedJsonAdapter(ApiElementSummary).
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiElementSummary").append(')')
    }
}
