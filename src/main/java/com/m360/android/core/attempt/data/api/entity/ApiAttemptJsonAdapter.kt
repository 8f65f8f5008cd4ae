/*
 * Converts between JSON objects and ApiAttempt with Moshi, using one delegate adapter per property
 * type, each built once from the Moshi instance passed in. Reading matches keys against the
 * options table and records in a bit mask which keys appeared. It then calls ApiAttempt's
 * default-arguments constructor, found by reflection, so absent properties take their declared
 * defaults. Writing emits all eleven keys in a fixed order; the JSON names differ from the
 * property names for _id, programSession and subsetElements.
 */
package com.m360.android.core.attempt.data.api.entity

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.course.data.api.entity.ApiElementSummary
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class ApiAttemptJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiAttempt>() {

    /**
     * The key order is the index contract for selectName in fromJson: "_id" is branch 0 and
     * "result" is branch 10, so reordering keys here requires renumbering every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id",
        "modifiedAt",
        "author",
        "course",
        "programSession",
        "subsetElements",
        "progress",
        "globalTime",
        "lastPlayedElement",
        "responses",
        "result"
    )

    /**
     * Shared by id, author and course; a JSON null comes back as null, which fromJson turns into
     * an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(
        DateTime::class.java, emptySet(), "modifiedAt"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "program"
    )

    private val listOfApiElementSummaryAdapter: JsonAdapter<List<ApiElementSummary>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            ApiElementSummary::class.java
        ),
        emptySet(), "notFilteredElements"
    )

    /**
     * The boxed Integer type lets a JSON null map to a Kotlin null instead of failing as a
     * primitive would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "progress"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "globalTime"
    )

    private val listOfApiQuestionResponseAdapter: JsonAdapter<List<ApiQuestionResponse>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            ApiQuestionResponse::class.java
        ),
        emptySet(), "responses"
    )

    private val nullableApiModuleResultAdapter: JsonAdapter<ApiModuleResult?> = moshi.adapter(
        ApiModuleResult::class.java, emptySet(), "result"
    )

    @Volatile
    private var constructorRef: Constructor<ApiAttempt>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ApiAttempt").append(')')
    }

    /**
     * Skips unknown keys, and a repeated key overwrites the earlier value. A JSON null for _id,
     * author, course, subsetElements or responses throws unexpectedNull at once, while a missing
     * _id throws missingProperty only after the object is fully read.
     */
    override fun fromJson(reader: JsonReader): ApiAttempt {
        var id: String? = null
        var modifiedAt: DateTime? = null
        var author: String? = null
        var course: String? = null
        var program: String? = null
        var notFilteredElements: List<ApiElementSummary>? = null
        var progress: Int? = null
        var globalTime: Long? = null
        var lastPlayedElement: String? = null
        var responses: List<ApiQuestionResponse>? = null
        var result: ApiModuleResult? = null
        // Each cleared bit marks a property present in the JSON; set bits get the constructor default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // id clears no mask bit; its presence is enforced by the null check before
                    // construction instead.
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "_id", reader)
                }
                1 -> {
                    modifiedAt = nullableDateTimeAdapter.fromJson(reader)
                    // 0xfffffffd has every bit but bit 1 set, so the mask goes from -1 to -3. An
                    // explicit JSON null still clears the bit, so the constructor receives null
                    // rather than the default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    author = stringAdapter.fromJson(reader) ?: throw unexpectedNull("author", "author", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    course = stringAdapter.fromJson(reader) ?: throw unexpectedNull("course", "course", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    program = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // Unlike the nullable fields, a JSON null here throws, reporting both the
                    // Kotlin property name and the JSON key.
                    notFilteredElements = listOfApiElementSummaryAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "notFilteredElements",
                        "subsetElements",
                        reader
                    )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    progress = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    globalTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    lastPlayedElement = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    responses = listOfApiQuestionResponseAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "responses",
                        "responses",
                        reader
                    )
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    result = nullableApiModuleResultAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The parameter list is the 11 property types in declaration order, then an Int for
            // the mask, then the marker type. Any change to ApiAttempt's properties, their order
            // or their types must be mirrored here and in componentArray.
            localConstructor = ApiAttempt::class.java.getDeclaredConstructor(
                String::class.java,
                DateTime::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                MutableList::class.java,
                Int::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                MutableList::class.java,
                ApiModuleResult::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }
        val componentArray = arrayOfNulls<Any>(13)
        if (id == null) {
            throw missingProperty("id", "_id", reader)
        }
        componentArray[0] = id
        componentArray[1] = modifiedAt
        componentArray[2] = author
        componentArray[3] = course
        componentArray[4] = program
        componentArray[5] = notFilteredElements
        componentArray[6] = progress
        componentArray[7] = globalTime
        componentArray[8] = lastPlayedElement
        componentArray[9] = responses
        componentArray[10] = result
        // Example: JSON holding only _id and progress leaves the mask as -1 with only bit 6
        // cleared, so every property except id and progress takes its declared default.
        componentArray[11] = mask0
        componentArray[12] = null
        return localConstructor.newInstance(*componentArray)
    }

    /**
     * Every key is written even when its value is null; whether null entries reach the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ApiAttempt?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("modifiedAt")
        nullableDateTimeAdapter.toJson(writer, value.modifiedAt)
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("course")
        stringAdapter.toJson(writer, value.course)
        // program is written under "programSession" and notFilteredElements under
        // "subsetElements", the same JSON names that fromJson reads them from.
        writer.name("programSession")
        nullableStringAdapter.toJson(writer, value.program)
        writer.name("subsetElements")
        listOfApiElementSummaryAdapter.toJson(writer, value.notFilteredElements)
        writer.name("progress")
        nullableIntAdapter.toJson(writer, value.progress)
        writer.name("globalTime")
        nullableLongAdapter.toJson(writer, value.globalTime)
        writer.name("lastPlayedElement")
        nullableStringAdapter.toJson(writer, value.lastPlayedElement)
        writer.name("responses")
        listOfApiQuestionResponseAdapter.toJson(writer, value.responses)
        writer.name("result")
        nullableApiModuleResultAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
