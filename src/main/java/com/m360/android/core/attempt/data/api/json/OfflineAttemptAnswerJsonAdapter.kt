/*
 * Writes an OfflineAttemptAnswer using the adapter Moshi builds for the value's runtime class, so
 * fields declared only in subclasses are written too; reading throws.
 */
package com.m360.android.core.attempt.data.api.json

import com.m360.android.core.attempt.data.api.entity.offline.answer.OfflineAttemptAnswer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Serializes [OfflineAttemptAnswer] and its subclass fields properly
 */
class OfflineAttemptAnswerJsonAdapter(
    private val moshi: Moshi
) : JsonAdapter<OfflineAttemptAnswer>() {
    override fun fromJson(reader: JsonReader): OfflineAttemptAnswer? {
        throw UnsupportedOperationException()
    }

    override fun toJson(writer: JsonWriter, value: OfflineAttemptAnswer?) {
        value?.let {
            // value.javaClass is the concrete subclass, so its own properties are serialized; a
            // null value leads to no write call.
            val actualValueAdapter = moshi.adapter(value.javaClass)
            actualValueAdapter.toJson(writer, value)
        }
    }
}
