/*
 * Converts CoordinateOfflineAnswer to and from a JSON object with the keys question, date, self,
 * responseTime and poll. fromJson reads the keys in any order and hands each one to a per-type
 * delegate adapter. It then builds the instance through a reflective constructor that also takes a
 * bitmask of defaulted parameters. toJson writes the same five keys in a fixed order through the
 * same delegates.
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

class CoordinateOfflineAnswerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CoordinateOfflineAnswer>() {
    /**
     * selectName returns a key's position in this list, so this order must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("question", "date", "self",
            "responseTime", "poll")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "question")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
            emptySet(), "date")

    /**
     * The map values use boxed Double because a parameterized type cannot take a primitive type
     * argument.
     */
    private val mapOfStringDoubleAdapter: JsonAdapter<Map<String, Double>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Double::class.javaObjectType), emptySet(), "self")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "responseTime")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "poll")

    /**
     * 45 is the exact length of the output: 21 characters of prefix, 23 of class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CoordinateOfflineAnswer").append(')')
    }

    /**
     * Keeps the constructor found on the first fromJson call, so later calls skip the reflective
     * lookup; volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<CoordinateOfflineAnswer>? = null

    override fun fromJson(reader: JsonReader): CoordinateOfflineAnswer? {
        var question: String? = null
        var date: DateTime? = null
        var self: Map<String, Double>? = null
        var responseTime: Long? = null
        var poll: String? = null
        // A set bit tells the constructor to use that parameter's default value; -1 sets every bit
        // until a value is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // For a required key, an explicit JSON null throws here and a missing key throws
                // when the constructor is called; a repeated key keeps its last value.
                0 -> question = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("question", "question", reader)
                1 -> date = dateTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("date", "date", reader)
                2 -> self = mapOfStringDoubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("self", "self", reader)
                3 -> responseTime = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("responseTime", "responseTime", reader)
                4 -> {
                    poll = nullableStringAdapter.fromJson(reader)
                    // Clears bit 4 (value 16), which belongs to the fifth parameter: -1 and -17
                    // gives -17, so a poll key that is present, even with a null value, replaces
                    // the default.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        @Suppress("DEPRECATION")
        val localConstructor: Constructor<CoordinateOfflineAnswer> =
                this.constructorRef ?: CoordinateOfflineAnswer::class.java.getDeclaredConstructor(
                String::class.java, DateTime::class.java, Map::class.java, Long::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        return localConstructor.newInstance(question ?: throw Util.missingProperty("question",
                "question", reader),
                date ?: throw Util.missingProperty("date", "date", reader),
                self ?: throw Util.missingProperty("self", "self", reader),
                responseTime ?: throw Util.missingProperty("responseTime", "responseTime", reader),
                poll,
                mask0,
                /* DefaultConstructorMarker */ null)
    }

    override fun toJson(writer: JsonWriter, value: CoordinateOfflineAnswer?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        stringAdapter.toJson(writer, value.question)
        writer.name("date")
        dateTimeAdapter.toJson(writer, value.date)
        writer.name("self")
        mapOfStringDoubleAdapter.toJson(writer, value.self)
        writer.name("responseTime")
        longAdapter.toJson(writer, value.responseTime)
        writer.name("poll")
        nullableStringAdapter.toJson(writer, value.poll)
        writer.endObject()
    }
}
