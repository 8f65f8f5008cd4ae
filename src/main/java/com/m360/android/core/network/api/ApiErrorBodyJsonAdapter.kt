/*
 * Moshi adapter for ApiErrorBody. fromJson reads the "error" field and records in a bit mask
 * whether it was present. It then builds the object through the synthetic defaults constructor,
 * which is looked up once and cached. toJson always writes the "error" key, even when its value is
 * null.
 */
package com.m360.android.core.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ApiErrorBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ApiErrorBody>() {

    private val options = JsonReader.Options.of("error")

    private val nullableApiErrorAdapter = moshi.adapter<ApiError?>(
        ApiError::class.java,
        emptySet(),
        "error"
    )

    /**
     * Volatile so that a constructor cached by one thread is seen by others; a race only repeats
     * the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiErrorBody>? = null

    override fun toString() = "GeneratedJsonAdapter(ApiErrorBody)"

    override fun fromJson(reader: JsonReader): ApiErrorBody {
        var error: ApiError? = null
        // A set bit tells the defaults constructor to use the default for that parameter. So {}
        // keeps the mask at -1 and the default applies, while a present "error" clears bit 0,
        // giving -2, and the parsed value is used.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    error = nullableApiErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next hasNext/selectName would read
                    // it as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val localConstructor: Constructor<ApiErrorBody> = constructorRef
            ?: ApiErrorBody::class.java.getDeclaredConstructor(ApiError::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        // The trailing null fills the marker parameter that tells this constructor apart from the
        // primary one.
        return localConstructor.newInstance(error, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ApiErrorBody?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("error")
        nullableApiErrorAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
