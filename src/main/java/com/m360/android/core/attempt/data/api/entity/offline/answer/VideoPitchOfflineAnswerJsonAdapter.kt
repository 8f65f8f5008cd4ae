/*
 * Converts VideoPitchOfflineAnswer to and from JSON with Moshi, using per-type adapters built once
 * from the Moshi instance. fromJson keeps each value in a local until the object closes and then
 * builds the answer. toJson writes the five keys back through the same adapters in a fixed order.
 */
package com.m360.android.core.attempt.data.api.entity.offline.answer

import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseMedias
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION")
class VideoPitchOfflineAnswerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoPitchOfflineAnswer>() {
    /**
     * The position in this list is what selectName returns: 0 is question and 4 is responseTime.
     * Reordering it means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("question",
            "poll",
            "date",
            "self",
            "responseTime")

    /**
     * Shared by question and poll, since both properties accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "question")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
            emptySet(), "date")

    private val postResponseMediasSelfAdapter:
            JsonAdapter<PostResponseMedias.PostResponseMediasSelf> =
            moshi.adapter(PostResponseMedias.PostResponseMediasSelf::class.java, emptySet(), "self")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "responseTime")

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("VideoPitchOfflineAnswer").append(')') }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. For example,
     * {"poll":null,"date":…,"self":{…},"responseTime":1200,"x":5} leaves question and poll null,
     * skips x and builds the answer.
     */
    override fun fromJson(reader: JsonReader): VideoPitchOfflineAnswer {
        var question: String? = null
        var poll: String? = null
        var date: DateTime? = null
        var self: PostResponseMedias.PostResponseMediasSelf? = null
        var responseTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> question = nullableStringAdapter.fromJson(reader)
                1 -> poll = nullableStringAdapter.fromJson(reader)
                // An explicit null for date, self or responseTime throws at once, while an absent
                // key is only caught after the loop.
                2 -> date = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                        "date", reader)
                3 -> self = postResponseMediasSelfAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("self", "self", reader)
                4 -> responseTime = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("responseTime", "responseTime", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // question and poll stay null when absent, but a missing date, self or responseTime throws
        // a missing-property error.
        return VideoPitchOfflineAnswer(
            question = question,
            poll = poll,
            date = date ?: throw Util.missingProperty("date", "date", reader),
            self = self ?: throw Util.missingProperty("self", "self", reader),
            responseTime = responseTime ?: throw Util.missingProperty("responseTime", "responseTime",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoPitchOfflineAnswer?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written, including question and poll when they are null. Whether a null is
        // actually emitted depends on the writer's serializeNulls setting.
        writer.name("question")
        nullableStringAdapter.toJson(writer, value.question)
        writer.name("poll")
        nullableStringAdapter.toJson(writer, value.poll)
        writer.name("date")
        dateTimeAdapter.toJson(writer, value.date)
        writer.name("self")
        postResponseMediasSelfAdapter.toJson(writer, value.self)
        writer.name("responseTime")
        longAdapter.toJson(writer, value.responseTime)
        writer.endObject()
    }
}
