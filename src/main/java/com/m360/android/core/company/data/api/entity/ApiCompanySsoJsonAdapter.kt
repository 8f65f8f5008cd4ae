/*
 * Reads and writes ApiCompanySso as a JSON object with a single forceSSO key. fromJson skips
 * unknown keys and tracks in a one-bit mask whether forceSSO appeared. It then builds the object
 * through a lazily cached reflective constructor, so an absent key takes the constructor default.
 */
package com.m360.android.core.company.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiCompanySsoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCompanySso>() {
    private val options: JsonReader.Options = JsonReader.Options.of("forceSSO")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "forceSSO")

    @Volatile
    private var constructorRef: Constructor<ApiCompanySso>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiCompanySso)"

    override fun fromJson(reader: JsonReader): ApiCompanySso {
        var forceSSO: Boolean? = false
        // The bit stays set when the JSON has no value, so the constructor applies the default
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A JSON null is rejected; a present value clears bit 0, so the constructor uses
                // it rather than the default.
                0 -> { forceSSO = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forceSSO", "forceSSO", reader); mask = mask and 0xFFFFFFFE.toInt() }
            }
        }
        reader.endObject()
        var ctor = constructorRef
        if (ctor == null) {
            // The signature is the primitive boolean, then the int mask and the marker type used
            // for Kotlin default arguments.
            ctor = ApiCompanySso::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = ctor
        }
        return ctor.newInstance(forceSSO, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ApiCompanySso?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("forceSSO")
        booleanAdapter.toJson(writer, value.forceSSO)
        writer.endObject()
    }
}
