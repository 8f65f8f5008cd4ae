/*
 * Reads and writes ApiGeocode as a JSON object with optional lat and lng string keys. Both values
 * pass through one nullable String adapter. fromJson records which keys appeared in a bit mask
 * handed to a cached reflective constructor, so absent keys take the class's defaults. toJson
 * writes both keys.
 */
package com.m360.android.core.program.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName")
class ApiGeocodeJsonAdapter(moshi: Moshi) : JsonAdapter<ApiGeocode>() {
    /**
     * Index 0 is lat and index 1 is lng; the when branches in fromJson and the mask bits follow
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "lat")

    @Volatile
    private var constructorRef: Constructor<ApiGeocode>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ApiGeocode").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiGeocode {
        var lat: String? = null
        var lng: String? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lat = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 for lat; an explicit JSON null still counts as supplied and
                    // overrides the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    lng = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Looked up once with the two strings, the int mask and the default-constructor marker,
        // then kept in constructorRef for later calls.
        val localConstructor: Constructor<ApiGeocode> = this.constructorRef ?:
                ApiGeocode::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also { this.constructorRef = it }
        // JSON holding only lat gives a mask of -2 (bit 0 cleared), so lng uses its default. An
        // empty object leaves -1, and both fields take their defaults.
        return localConstructor.newInstance(
            lat,
            lng,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiGeocode?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        nullableStringAdapter.toJson(writer, value.lat)
        writer.name("lng")
        nullableStringAdapter.toJson(writer, value.lng)
        writer.endObject()
    }
}
