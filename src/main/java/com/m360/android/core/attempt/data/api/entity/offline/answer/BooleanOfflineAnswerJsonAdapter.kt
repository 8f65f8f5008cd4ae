/*
 * Converts BooleanOfflineAnswer to and from a JSON object through Moshi, handing each property to
 * a type-specific adapter taken from the Moshi instance at construction. Reading matches key names
 * against a prebuilt options table, collects values into nullable locals, then builds the object
 * reflectively through the constructor that takes a default-value bitmask. Writing emits all five
 * keys in a fixed order. The cached constructor reference is the only mutable state.
 */
package com.m360.android.core.attempt.data.api.entity.offline.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import org.joda.time.DateTime

@Suppress("unused", "MaxLineLength")
internal class BooleanOfflineAnswerJsonAdapter(moshi: Moshi) : JsonAdapter<BooleanOfflineAnswer>() {
    /**
     * Positions in this list are the indexes selectName returns, so they must stay aligned with
     * the when branches in fromJson, 0 for question through 4 for poll.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("question", "date", "self", "responseTime", "poll")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "question"
    )

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(
        DateTime::class.java,
        emptySet(), "date"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "self"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(), "responseTime"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "poll"
    )

    override fun toString(): String = "GeneratedJsonAdapter(BooleanOfflineAnswer)"

    @Volatile
    private var constructorRef: Constructor<BooleanOfflineAnswer>? = null

    override fun fromJson(reader: JsonReader): BooleanOfflineAnswer {
        var question: String? = null
        var date: DateTime? = null
        var self: Boolean? = null
        var responseTime: Long? = null
        var poll: String? = null
        // Bits left set tell the synthetic constructor which parameters take their default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails here with unexpectedNull; an
                // absent key instead fails later with missingProperty.
                0 -> question = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "question",
                    "question", reader
                )
                1 -> date = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "date",
                    "date", reader
                )
                2 -> self = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "self",
                    "self", reader
                )
                3 -> responseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "responseTime", "responseTime",
                    reader
                )
                // Only poll has a default, so this is the only place the mask changes: and-ing
                // with 0xFFFFFFEF clears bit 4, matching poll's parameter index, so -1 becomes
                // 0xFFFFFFEF and the constructor uses the value read, even an explicit null.
                4 -> poll = nullableStringAdapter.fromJson(reader).also { mask = mask and 0xFFFFFFEF.toInt() }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<BooleanOfflineAnswer> =
            this.constructorRef ?: BooleanOfflineAnswer::class.java.getDeclaredConstructor(
                String::class.java, DateTime::class.java, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker slot; with poll absent, bit 4 stays
        // set and the data class default of null applies.
        return localConstructor.newInstance(
            question ?: throw Util.missingProperty("question", "question", reader),
            date ?: throw Util.missingProperty("date", "date", reader),
            self ?: throw Util.missingProperty("self", "self", reader),
            responseTime ?: throw Util.missingProperty("responseTime", "responseTime", reader),
            poll,
            mask,
            null
        )
    }

    /**
     * A null poll still goes to the nullable adapter, so whether its key appears in the output
     * follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: BooleanOfflineAnswer?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        stringAdapter.toJson(writer, value.question)
        writer.name("date")
        dateTimeAdapter.toJson(writer, value.date)
        writer.name("self")
        booleanAdapter.toJson(writer, value.self)
        writer.name("responseTime")
        longAdapter.toJson(writer, value.responseTime)
        writer.name("poll")
        nullableStringAdapter.toJson(writer, value.poll)
        writer.endObject()
    }
}
