/*
 * Converts IdListArguments to and from JSON with Moshi. It reads or writes one ids field and hands
 * the collection to a nested adapter that Moshi builds for a Collection of String.
 */
package com.m360.android.core.utils.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IdListArgumentsJsonAdapter(moshi: Moshi) : JsonAdapter<IdListArguments>() {
    /**
     * selectName returns 0 for ids and -1 for any other key, which is then skipped along with its
     * value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ids")

    private val collectionOfStringAdapter: JsonAdapter<Collection<String>> =
        moshi.adapter(Types.newParameterizedType(Collection::class.java, String::class.java),
        emptySet(), "ids")

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("IdListArguments").append(')')
    }

    public override fun fromJson(reader: JsonReader): IdListArguments {
        var ids: Collection<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for ids throws at once; if the key repeats, the last value is
                    // kept.
                    ids = collectionOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ids", "ids", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {} ids stays null and a missing-property error is thrown, while an empty array
        // still yields an empty collection.
        return IdListArguments(
                ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: IdListArguments?) {
        // Writing null throws instead of emitting a JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        collectionOfStringAdapter.toJson(writer, value.ids)
        writer.endObject()
    }
}
