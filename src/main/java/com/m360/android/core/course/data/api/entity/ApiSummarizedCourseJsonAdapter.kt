/*
 * Converts ApiSummarizedCourse to and from JSON with Moshi. fromJson reads the object once,
 * matches each key against a fixed option list and decodes its value with a delegate adapter built
 * in the constructor. It records which optional keys were present in a bitmask. It then builds the
 * object through the Kotlin default-arguments constructor, which it finds by reflection and
 * caches. toJson writes the same eight keys back in a fixed order.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSummarizedCourseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiSummarizedCourse>() {

    /**
     * selectName returns the position of a key in this list, so the numbered cases in fromJson
     * depend on this order, and reordering here needs the same change there.
     */
    private val options = JsonReader.Options.of(
        "_id",
        "name",
        "description",
        "author",
        "mobileFriendly",
        "userCourseProgress",
        "courseDuration",
        "externalContent",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isMobileFriendly")
    private val nullableApiCourseProgressAdapter: JsonAdapter<ApiCourseProgress?> = moshi.adapter(
        ApiCourseProgress::class.java,
        emptySet(),
        "userCourseProgress"
    )
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "courseDuration"
    )
    private val nullableApiExternalContentAdapter: JsonAdapter<ApiExternalContent?> = moshi.adapter(
        ApiExternalContent::class.java,
        emptySet(),
        "externalContent"
    )

    /**
     * Caches the reflective constructor lookup across calls. Volatile makes a stored value visible
     * to other threads, but two threads making their first call together may each look it up and
     * store it.
     */
    @Volatile
    private var constructorRef: Constructor<ApiSummarizedCourse>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(ApiSummarizedCourse)"

    override fun fromJson(reader: JsonReader): ApiSummarizedCourse {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var author: String? = null
        // The false only reaches the object if key 4 was read. Otherwise bit 4 of the mask stays
        // set and the constructor applies its own default.
        var isMobileFriendly: Boolean? = false
        var userCourseProgress: ApiCourseProgress? = null
        var courseDuration: Int? = null
        var externalContent: ApiExternalContent? = null
        // Starts with every bit set. Reading an optional key clears its bit (name bit 1 up to
        // externalContent bit 7), and a bit left set tells the defaults constructor to use that
        // parameter's default. For example, if only name and author arrive, -1 & ~2 & ~8 gives
        // 0xFFFFFFF5.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in the list, so its name and value are skipped
            // and unknown fields are ignored.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    // An explicit JSON null for _id fails here with unexpectedNull. An absent _id
                    // fails later with missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
                }
                1 -> { name = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFFD.toInt() }
                2 -> { description = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFFB.toInt() }
                3 -> { author = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFF7.toInt() }
                4 -> {
                    // mobileFriendly may be absent, but an explicit null is rejected.
                    isMobileFriendly = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isMobileFriendly", "mobileFriendly", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    userCourseProgress = nullableApiCourseProgressAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    courseDuration = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    externalContent = nullableApiExternalContentAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
            }
        }
        reader.endObject()

        // The parameter list is the eight properties followed by the int mask and the
        // default-constructor marker. It must match the class's synthetic constructor, or the
        // lookup throws.
        val ctor = constructorRef ?: ApiSummarizedCourse::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            ApiCourseProgress::class.java,
            Int::class.javaObjectType,
            ApiExternalContent::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        val args = arrayOfNulls<Any>(10)
        args[0] = id ?: throw Util.missingProperty("id", "_id", reader)
        args[1] = name
        args[2] = description
        args[3] = author
        args[4] = isMobileFriendly
        args[5] = userCourseProgress
        args[6] = courseDuration
        args[7] = externalContent
        args[8] = mask
        // The marker slot only selects the synthetic constructor and is passed as null.
        args[9] = null

        return ctor.newInstance(*args)
    }

    override fun toJson(writer: JsonWriter, value: ApiSummarizedCourse?) {
        // The adapter itself does not accept null; callers must wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All eight keys are written every time, including those holding null, using the same
        // names that fromJson accepts.
        writer.name("_id"); stringAdapter.toJson(writer, value.id)
        writer.name("name"); nullableStringAdapter.toJson(writer, value.name)
        writer.name("description"); nullableStringAdapter.toJson(writer, value.description)
        writer.name("author"); nullableStringAdapter.toJson(writer, value.author)
        writer.name("mobileFriendly"); booleanAdapter.toJson(writer, value.isMobileFriendly)
        writer.name("userCourseProgress"); nullableApiCourseProgressAdapter.toJson(writer, value.userCourseProgress)
        writer.name("courseDuration"); nullableIntAdapter.toJson(writer, value.courseDuration)
        writer.name("externalContent"); nullableApiExternalContentAdapter.toJson(writer, value.externalContent)
        writer.endObject()
    }
}
