/*
 * Converts StringListOfflineAnswer to and from a JSON object with keys question, date, self,
 * responseTime and poll, handing each value to an adapter obtained from Moshi. Reading collects
 * each known key into a local, skips unknown keys, then builds the object through a constructor
 * that also takes a bit mask, so an absent poll falls back to its declared default while the other
 * four keys are required. Writing emits all five keys in a fixed order.
 */
package com.m360.android.core.attempt.data.api.entity.offline.answer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class StringListOfflineAnswerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StringListOfflineAnswer>() {

    /**
     * Caches the reflective constructor lookup; volatile makes the stored reference visible across
     * threads, and a race only repeats the lookup.
     */
    @Volatile private var constructorRef: Constructor<StringListOfflineAnswer>? = null
    /**
     * selectName returns the index of the matched name in this list, so the order here must match
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "question",
        "date",
        "self",
        "responseTime",
        "poll"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "question")
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
        emptySet(), "date")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "self")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "responseTime")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "poll")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("StringListOfflineAnswer").append(')')
    }

    override fun fromJson(reader: JsonReader): StringListOfflineAnswer {
        var question: String? = null
        var date: DateTime? = null
        var self: List<String>? = null
        var responseTime: Long? = null
        var poll: String? = null
        // All bits start set, and a set bit asks the constructor to use that parameter's default.
        // For example, no poll key leaves mask at -1 and poll gets its default, while "poll": null
        // clears bit 4 and passes null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped with their values, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    question = stringAdapter.fromJson(reader)
                    if (question == null) {
                        // An explicit JSON null for a required key fails here; an absent key fails
                        // later with missingProperty.
                        throw Util.unexpectedNull("question", "question", reader)
                    }
                }
                1 -> {
                    date = dateTimeAdapter.fromJson(reader)
                    if (date == null) {
                        throw Util.unexpectedNull("date", "date", reader)
                    }
                }
                2 -> {
                    self = listOfStringAdapter.fromJson(reader)
                    if (self == null) {
                        throw Util.unexpectedNull("self", "self", reader)
                    }
                }
                3 -> {
                    responseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responseTime",
                    "responseTime", reader)
                }
                4 -> {
                    poll = nullableStringAdapter.fromJson(reader)
                    // Clears bit 4, the fifth constructor parameter, so the value read, even null,
                    // replaces the default.
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // The constructor's extra Int and marker parameters are what accept mask; caching it
        // spares reflection on later reads.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?:
        StringListOfflineAnswer::class.java.getDeclaredConstructor(String::class.java,
            DateTime::class.java, List::class.java, Long::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        // Required values are checked only after the whole object is read, so key order in the
        // input does not matter.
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

    override fun toJson(writer: JsonWriter, value: StringListOfflineAnswer?) {
        // Null is refused; callers that need nulls wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        stringAdapter.toJson(writer, value.question)
        writer.name("date")
        dateTimeAdapter.toJson(writer, value.date)
        writer.name("self")
        listOfStringAdapter.toJson(writer, value.self)
        writer.name("responseTime")
        longAdapter.toJson(writer, value.responseTime)
        writer.name("poll")
        // A null poll goes through the nullable adapter, so the writer's null settings decide
        // whether the key is kept.
        nullableStringAdapter.toJson(writer, value.poll)
        writer.endObject()
    }
}
