/*
 * Converts ApiStats to and from a JSON object with keys success, views and medianTime. The two
 * Double fields share one adapter, and views uses an Int adapter. fromJson records each key it
 * meets in a bit mask and hands the values and the mask to the data class's defaults constructor,
 * which is looked up by reflection on first use and cached. toJson writes all three keys in
 * declaration order.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiStatsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiStats>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "views",
        "medianTime")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "success")

    /**
     * The boxed Int type lets a JSON null map to a null views instead of a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "views")

    @Volatile
    private var constructorRef: Constructor<ApiStats>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ApiStats").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiStats {
        var success: Double? = null
        var views: Int? = null
        var medianTime: Double? = null
        // A cleared bit marks a parameter read from the JSON; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    views = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    medianTime = nullableDoubleAdapter.fromJson(reader)
                    // Bit 2 is medianTime. With all three keys read, the mask is 0xfffffff8 (-8).
                    // If views is missing, the mask is 0xfffffffa (-6), so only views falls back
                    // to its default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Parameter types must match the constructor exactly: boxed Double, Int and Double, then
        // the primitive mask, then the marker.
        val localConstructor: Constructor<ApiStats> = constructorRef ?: ApiStats::class.java.getDeclaredConstructor(Double::class.javaObjectType, Int::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
            success,
            views,
            medianTime,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiStats?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        nullableDoubleAdapter.toJson(writer, value.success)

        writer.name("views")
        nullableIntAdapter.toJson(writer, value.views)

        writer.name("medianTime")
        nullableDoubleAdapter.toJson(writer, value.medianTime)

        writer.endObject()
    }
}
