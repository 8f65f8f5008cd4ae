/*
 * Converts ApiQuestion to and from a JSON object with Moshi, mapping JSON keys such as "_id",
 * "qtype" and "questionYN" onto differently named properties. Reading walks the object once and
 * stores each known key's value in a local. It also clears one bit of an int mask for each
 * optional key it finds, then builds the instance through ApiQuestion's default-argument
 * constructor, which is looked up by reflection once and cached. Writing emits all seventeen keys
 * in a fixed order, using per-type adapters resolved once from the Moshi instance passed in.
 */
package com.m360.android.core.courseelement.data.api.entity

import com.m360.android.core.courseelement.core.entity.ApiOpenModeType
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class ApiQuestionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiQuestion>() {
    /**
     * Caches the reflected constructor; volatile so a value stored by one thread is seen by
     * others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiQuestion>? = null

    /**
     * selectName returns a key's index in this list, so the order must match the when branches in
     * fromJson; each index also equals the constructor parameter whose mask bit that key clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "author",
        "name", "modifiedAt", "media", "createdFor", "description", "qtype", "order",
        "questionYN", "answers", "questionText", "list1", "list2", "openMode", "list",
        "image")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "author")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime> =
        moshi.adapter(DateTime::class.java, emptySet(), "modifiedAt")

    private val apiQuestionTypeAdapter: JsonAdapter<ApiQuestionType> =
        moshi.adapter(ApiQuestionType::class.java, emptySet(), "questionType")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "order")

    /**
     * One List<String> adapter serves all four list keys: "answers", "list1", "list2" and "list".
     */
    private val nullableListOfStringAdapter:
            JsonAdapter<List<String>?> = moshi
        .adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "multiChoiceAnswers")

    private val nullableApiOpenModeTypeAdapter: JsonAdapter<ApiOpenModeType?> =
        moshi.adapter(ApiOpenModeType::class.java, emptySet(), "openMode")

    private val nullableApiImageDetailedAdapter: JsonAdapter<ApiImageDetailed?> =
        moshi.adapter(ApiImageDetailed::class.java, emptySet(), "image")

    /**
     * Capacity 33 is the exact result length: 21 characters of "GeneratedJsonAdapter(", 11 of
     * "ApiQuestion" and the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ApiQuestion").append(')')
    }

    /**
     * Unknown keys are skipped and a repeated key overwrites the earlier value; an absent or null
     * id or questionType makes this throw a JsonDataException.
     */
    override fun fromJson(reader: JsonReader): ApiQuestion {
        var id: String? = null
        var author: String? = null
        var name: String? = null
        var modifiedAt: DateTime? = null
        var linkedMedia: String? = null
        var createdFor: String? = null
        var description: String? = null
        var questionType: ApiQuestionType? = null
        // These false values are only placeholders: while the key is absent its mask bit stays
        // set, and the constructor's own default is used instead.
        var order: Boolean = false
        var isYesNoQuestion: Boolean = false
        var multiChoiceAnswers: List<String>? = null
        var gapQuestionText: String? = null
        var linkerList1: List<String>? = null
        var linkerList2: List<String>? = null
        var openMode: ApiOpenModeType? = null
        var orderList: List<String>? = null
        var image: ApiImageDetailed? = null
        // A set bit n makes the constructor use parameter n's default, so starting at -1 applies
        // every default until a key is seen. For example, an object with only "_id", "qtype" and
        // "questionYN" clears only bit 9 (0xfffffdff), so isYesNoQuestion comes from JSON and the
        // other optional properties take defaults. Bits 0 and 7 are never cleared because id and
        // questionType are always passed.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null "_id" fails here with the JSON path; no bit is cleared
                    // because id is always passed explicitly.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                        reader)
                }
                1 -> {
                    author = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit JSON null is
                    // passed on rather than replaced by the default.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    modifiedAt = nullableDateTimeAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    linkedMedia = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    createdFor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    questionType = apiQuestionTypeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("questionType", "qtype", reader)
                }
                8 -> {
                    // Unlike the nullable keys, a present null "order" throws, while an absent one
                    // leaves bit 8 set so the default applies.
                    order = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "order", "order", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    isYesNoQuestion = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isYesNoQuestion", "questionYN", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    multiChoiceAnswers = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    gapQuestionText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    linkerList1 = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    linkerList2 = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    openMode = nullableApiOpenModeTypeAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    orderList = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    image = nullableApiImageDetailedAdapter.fromJson(reader)
                    mask = mask and 0xfffeffff.toInt()
                }
            }
        }
        reader.endObject()
        // Matches the 17 property types plus Int for the mask and the marker class; List
        // parameters are matched with MutableList::class.java, which is the same java.util.List
        // class.
        @Suppress("UNNECESSARY_NOT_NULL_ASSERTION", "FunctionName")
        val localConstructor: Constructor<ApiQuestion> = this.constructorRef ?:
        ApiQuestion::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, DateTime::class.java,
            String::class.java, String::class.java, String::class.java,
            ApiQuestionType::class.java, Boolean::class.java, Boolean::class.java,
            MutableList::class.java, String::class.java, MutableList::class.java,
            MutableList::class.java, ApiOpenModeType::class.java, MutableList::class.java,
            ApiImageDetailed::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The required checks run only here, after endObject, so a missing "_id" or "qtype" is
        // reported at the end of the object; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            author,
            name,
            modifiedAt,
            linkedMedia,
            createdFor,
            description,
            questionType ?: throw Util.missingProperty("questionType", "qtype",
                reader),
            order,
            isYesNoQuestion,
            multiChoiceAnswers,
            gapQuestionText,
            linkerList1,
            linkerList2,
            openMode,
            orderList,
            image,
            mask,
            /* DefaultConstructorMarker: */ null
        )
    }

    /**
     * Null input throws instead of writing JSON null, so nullable fields need nullSafe(). Every
     * key is written in options order even when its property is null; whether those names appear
     * depends on the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value: ApiQuestion?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value.author)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("modifiedAt")
        nullableDateTimeAdapter.toJson(writer, value.modifiedAt)
        writer.name("media")
        nullableStringAdapter.toJson(writer, value.linkedMedia)
        writer.name("createdFor")
        nullableStringAdapter.toJson(writer, value.createdFor)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("qtype")
        apiQuestionTypeAdapter.toJson(writer, value.questionType)
        writer.name("order")
        booleanAdapter.toJson(writer, value.order)
        writer.name("questionYN")
        booleanAdapter.toJson(writer, value.isYesNoQuestion)
        writer.name("answers")
        nullableListOfStringAdapter.toJson(writer, value.multiChoiceAnswers)
        writer.name("questionText")
        nullableStringAdapter.toJson(writer, value.gapQuestionText)
        writer.name("list1")
        nullableListOfStringAdapter.toJson(writer, value.linkerList1)
        writer.name("list2")
        nullableListOfStringAdapter.toJson(writer, value.linkerList2)
        writer.name("openMode")
        nullableApiOpenModeTypeAdapter.toJson(writer, value.openMode)
        writer.name("list")
        nullableListOfStringAdapter.toJson(writer, value.orderList)
        writer.name("image")
        nullableApiImageDetailedAdapter.toJson(writer, value.image)
        writer.endObject()
    }
}
