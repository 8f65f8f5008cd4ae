/*
 * Converts between JSON objects and ApiQuestionResponse in both directions, mapping wire keys such
 * as "_id", "self" and "qtype" onto the Kotlin properties. fromJson makes one pass over the object
 * and sends each known key through a delegate adapter for its type. It records in a bitmask which
 * optional properties were present, then builds the result through a cached reflective constructor
 * that applies defaults for the absent ones. toJson writes the same eight keys in a fixed order
 * with the same delegates.
 */
package com.m360.android.core.attempt.data.api.entity

import com.m360.android.core.attempt.data.api.entity.answer.ApiCollectedAnswer
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiQuestionResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiQuestionResponse>() {
    /**
     * selectName returns a key's position in this list, so the order must match the numbered
     * branches in fromJson; reordering keys without renumbering would store values in the wrong
     * properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "_id",
            "question",
            "poll",
            "company",
            "self",
            "success",
            "attempt",
            "qtype",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "questionId")
    private val nullableApiCollectedAnswerAdapter: JsonAdapter<ApiCollectedAnswer?> =
        moshi.adapter(ApiCollectedAnswer::class.java, emptySet(), "collectedAnswer")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")
    private val nullableApiQuestionTypeAdapter: JsonAdapter<ApiQuestionType?> =
        moshi.adapter(ApiQuestionType::class.java, emptySet(), "questionType")

    @Volatile
    private var constructorRef: Constructor<ApiQuestionResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiQuestionResponse"})"

    @Suppress("UnsafeCallOnNullableType")
    override fun fromJson(reader: JsonReader): ApiQuestionResponse {
        var id: String? = null
        var questionId: String? = null
        var pollId: String? = null
        var company: String? = null
        var collectedAnswer: ApiCollectedAnswer? = null
        var success: Boolean? = null
        var attempt: String? = null
        var questionType: ApiQuestionType? = null
        // All bits start set, and a set bit asks the constructor to use the declared default. Each
        // key that is read clears its own bit, from questionId at bit 1 to questionType at bit 7.
        // Bit 0, for id, is never cleared because id has no default path. A key present with a
        // JSON null still clears its bit, so that property gets null rather than its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are consumed and ignored, so extra fields in the payload
                    // do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for "_id" throws here, while a missing "_id" is caught
                // later, when the constructor is called.
                0 ->
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "_id",
                            reader,
                        )
                1 -> {
                    questionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    pollId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    company = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    collectedAnswer = nullableApiCollectedAnswerAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    attempt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    questionType = nullableApiQuestionTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
            }
        }
        reader.endObject()
        // This targets the synthetic defaults constructor, which takes the eight properties plus
        // an int mask and a marker argument passed as null. For a body holding only "_id" and
        // "success", mask0 is -1 with bit 32 cleared, which is -33, so every other optional
        // parameter falls back to its default.
        val localConstructor: Constructor<ApiQuestionResponse> =
            constructorRef
                ?: ApiQuestionResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ApiCollectedAnswer::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    ApiQuestionType::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            questionId,
            pollId,
            company,
            collectedAnswer,
            success,
            attempt,
            questionType,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiQuestionResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order. For null properties, Moshi's writer drops both name
        // and value unless serializeNulls is on, so reading the output back yields defaults for
        // those keys.
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("question")
        nullableStringAdapter.toJson(writer, value.questionId)
        writer.name("poll")
        nullableStringAdapter.toJson(writer, value.pollId)
        writer.name("company")
        nullableStringAdapter.toJson(writer, value.company)
        writer.name("self")
        nullableApiCollectedAnswerAdapter.toJson(writer, value.collectedAnswer)
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value.success)
        writer.name("attempt")
        nullableStringAdapter.toJson(writer, value.attempt)
        writer.name("qtype")
        nullableApiQuestionTypeAdapter.toJson(writer, value.questionType)
        writer.endObject()
    }
}
