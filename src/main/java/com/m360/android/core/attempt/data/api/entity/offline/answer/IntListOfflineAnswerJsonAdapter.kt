/*
 * Converts IntListOfflineAnswer to and from a JSON object. fromJson reads the keys in any order
 * and routes each one by its index in options to a delegate adapter. It then calls the primary
 * constructor with every argument, so no default-parameter mask is needed. toJson writes all five
 * keys in a fixed order through the same delegates, and question and poll share one nullable
 * string adapter.
 */
package com.m360.android.core.attempt.data.api.entity.offline.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class IntListOfflineAnswerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IntListOfflineAnswer>() {
    /**
     * The indices follow this order, not the constructor's: poll is 1 and date is 2, which matches
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("question", "poll", "date",
            "self", "responseTime")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "question")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
            emptySet(), "date")

    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType), emptySet(), "self")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "responseTime")

    /**
     * 42 equals the output length: 21 for the prefix, 20 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("IntListOfflineAnswer").append(')')
    }

    override fun fromJson(reader: JsonReader): IntListOfflineAnswer? {
        var question: String? = null
        var poll: String? = null
        var date: DateTime? = null
        var self: List<Int>? = null
        var responseTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                // question and poll accept a JSON null, and they stay null when their keys are
                // absent.
                0 -> question = nullableStringAdapter.fromJson(reader)
                1 -> poll = nullableStringAdapter.fromJson(reader)
                // A required field throws on an explicit null here and on a missing key after the
                // object closes; a repeated key keeps the last value.
                2 -> date = dateTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("date", "date", reader)
                3 -> self = listOfIntAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("self", "self", reader)
                4 -> responseTime = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("responseTime", "responseTime", reader)
            }
        }
        reader.endObject()
        return IntListOfflineAnswer(
                question = question,
                poll = poll,
                date = date ?: throw Util.missingProperty("date", "date", reader),
                self = self ?: throw Util.missingProperty("self", "self", reader),
                responseTime = responseTime ?: throw Util.missingProperty("responseTime",
                        "responseTime", reader)
        )
    }

    /**
     * question and poll go through the nullable adapter, so a null in either one is passed to the
     * writer as a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: IntListOfflineAnswer?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        nullableStringAdapter.toJson(writer, value.question)
        writer.name("poll")
        nullableStringAdapter.toJson(writer, value.poll)
        writer.name("date")
        dateTimeAdapter.toJson(writer, value.date)
        writer.name("self")
        listOfIntAdapter.toJson(writer, value.self)
        writer.name("responseTime")
        longAdapter.toJson(writer, value.responseTime)
        writer.endObject()
    }
}
