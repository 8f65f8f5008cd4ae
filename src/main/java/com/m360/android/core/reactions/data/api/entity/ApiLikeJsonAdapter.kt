/*
 * Moshi adapter that converts ApiLike to and from JSON using only the self key. It hands the self
 * object to a Target adapter obtained from the Moshi instance. Unknown keys are skipped, and a
 * missing self leaves the target null.
 */
package com.m360.android.core.reactions.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ApiLikeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiLike>() {

    /**
     * Option index 0 matches self; selectName returns -1 for any other key, which the read loop
     * skips along with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("self")

    private val nullableTargetAdapter: JsonAdapter<ApiLike.Target?> =
            moshi.adapter(ApiLike.Target::class.java, emptySet(), "target")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("ApiLike").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiLike {
        // Starts as null, so an object without self still builds an ApiLike with a null target.
        var target: ApiLike.Target? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If self appears more than once, each match overwrites target and the last
                    // one wins.
                    target = nullableTargetAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return ApiLike(
                target = target
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiLike?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // self is written every time, including when target is null.
        writer.name("self")
        nullableTargetAdapter.toJson(writer, value.target)
        writer.endObject()
    }
}
