/*
 * Converts the open-registration constraints object to and from JSON with Moshi, reading and
 * writing one optional boolean, validationRequired. Reading builds the instance through a
 * reflected constructor that takes the value, an int mask and a marker argument, so a key absent
 * from the JSON takes the class's own default instead of null. The constructor is looked up on
 * first read and cached for later reads.
 */
package com.m360.android.core.program.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiProgram_ApiOpenRegistrationConstraintsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiProgram.ApiOpenRegistrationConstraints>() {
    /**
     * selectName returns 0 for validationRequired and -1 for any other key, which drives the when
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("validationRequired")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "validationRequired")

    /**
     * Volatile makes a constructor cached by one thread visible to others; concurrent first reads
     * may each look it up, but they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ApiProgram.ApiOpenRegistrationConstraints>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiProgram.ApiOpenRegistrationConstraints"})"

    override fun fromJson(reader: JsonReader): ApiProgram.ApiOpenRegistrationConstraints {
        var validationRequired: Boolean? = null
        // Starts with every bit set and stays that way when the key never appears.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    validationRequired = nullableBooleanAdapter.fromJson(reader)
                    // A read property clears its bit so the constructor default is not applied
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not fail the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<ApiProgram.ApiOpenRegistrationConstraints> = this.constructorRef
            ?: ApiProgram.ApiOpenRegistrationConstraints::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter of the constructor.
        return localConstructor.newInstance(
            validationRequired,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiProgram.ApiOpenRegistrationConstraints?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("validationRequired")
        nullableBooleanAdapter.toJson(writer, value.validationRequired)
        writer.endObject()
    }
}
