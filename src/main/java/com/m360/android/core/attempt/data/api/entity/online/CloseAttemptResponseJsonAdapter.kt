/*
 * Reads and writes CloseAttemptResponse as a JSON object whose only recognized key is result. The
 * nested value is handled by whatever adapter Moshi supplies for ApiModuleResult. Unlike the
 * argument adapters, nothing here is required: an absent key, a JSON null or an empty object all
 * produce a response with moduleResult null, and unknown keys are skipped.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CloseAttemptResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CloseAttemptResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val nullableApiModuleResultAdapter: JsonAdapter<ApiModuleResult?> =
        moshi.adapter(ApiModuleResult::class.java, emptySet(), "moduleResult")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CloseAttemptResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CloseAttemptResponse {
        var moduleResult: ApiModuleResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check, so a JSON null simply leaves moduleResult null.
                0 -> moduleResult = nullableApiModuleResultAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CloseAttemptResponse(
                moduleResult = moduleResult
        )
    }

    override fun toJson(writer: JsonWriter, value: CloseAttemptResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The result name is always emitted first. How a null moduleResult then appears depends on
        // the nested adapter and the writer's settings.
        writer.name("result")
        nullableApiModuleResultAdapter.toJson(writer, value.moduleResult)
        writer.endObject()
    }
}
