/*
 * Converts ApiScormSummary to and from a JSON object keyed title and version, using one
 * nullable-string adapter for both. fromJson records the keys it meets in a bit mask and passes
 * that mask to the data class's defaults constructor, which is found by reflection and cached in
 * constructorRef. toJson writes both keys in a fixed order.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiScormSummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiScormSummary>() {
    /**
     * Name indexes here match the when branches in fromJson: 0 is title and 1 is version.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "version")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<ApiScormSummary>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiScormSummary").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiScormSummary {
        var title: String? = null
        var version: String? = null
        // A cleared bit marks a parameter read from the JSON; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0. If only title is present, the mask ends as 0xfffffffe (-2), so
                    // version still takes its default. A repeated key overwrites the value and
                    // clears the same bit again.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields don't fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The defaults constructor takes both strings, then the mask, then a marker argument,
        // which is passed as null.
        val localConstructor: Constructor<ApiScormSummary> = constructorRef ?: ApiScormSummary::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
            title,
            version,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiScormSummary?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("version")
        nullableStringAdapter.toJson(writer, value.version)

        writer.endObject()
    }
}
