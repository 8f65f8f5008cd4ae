/*
 * Reads and writes PlatformResponse as a JSON object with the single key groupOthers, and hands
 * the nested object to the ApiGroupOthers adapter obtained from Moshi. Reading ignores all other
 * keys and fails if groupOthers is null or absent, while writing rejects a null PlatformResponse.
 */
package com.m360.android.core.company.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PlatformResponseJsonAdapter : JsonAdapter<PlatformResponse> {
    private val options: JsonReader.Options

    private val apiGroupOthersAdapter: JsonAdapter<ApiGroupOthers>

    public constructor(moshi: Moshi) {
        // Only one key is known, so selectName returns 0 for "groupOthers" and -1 for anything
        // else.
        options = JsonReader.Options.of("groupOthers")
        apiGroupOthersAdapter = moshi.adapter(ApiGroupOthers::class.java, emptySet(), "groupOthers")
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlatformResponse)"

    override fun fromJson(reader: JsonReader): PlatformResponse {
        var groupOthersField: ApiGroupOthers? = null

        reader.beginObject()
        while (reader.hasNext()) {
            @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
            when (reader.selectName(options)) {
                0 -> {
                    // The nested object's own null and missing-key checks run inside this call, so
                    // a required key absent inside groupOthers fails here, before this adapter's
                    // own checks.
                    groupOthersField = apiGroupOthersAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("groupOthers", "groupOthers", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are discarded together with their whole values, nested objects
                    // included.
                    reader.skipValue()
                }

            }
        }
        reader.endObject()

        // A response without a groupOthers key reaches this point with a null local and fails
        // through Util.missingProperty.
        return PlatformResponse(
            groupOthers = groupOthersField ?: throw Util.missingProperty("groupOthers", "groupOthers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PlatformResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("groupOthers")
        apiGroupOthersAdapter.toJson(writer, value.groupOthers)
        writer.endObject()
    }
}
