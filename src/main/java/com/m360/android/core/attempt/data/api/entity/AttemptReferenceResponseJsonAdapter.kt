/*
 * Converts between JSON objects and AttemptReferenceResponse, mapping "programSession" to
 * programId and the other keys to properties of the same name. fromJson reads the known keys,
 * marks the ones present in a bitmask, and passes the values plus the mask to a cached reflective
 * constructor, which fills in defaults for absent keys. toJson writes all four keys back in a
 * fixed order.
 */
package com.m360.android.core.attempt.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AttemptReferenceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AttemptReferenceResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "freeAttempt",
            "programSession",
            "attempt",
            "index",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "freeAttempt")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "index")

    @Volatile
    private var constructorRef: Constructor<AttemptReferenceResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"AttemptReferenceResponse"})"

    @Suppress("UnsafeCallOnNullableType")
    override fun fromJson(reader: JsonReader): AttemptReferenceResponse {
        var freeAttempt: String? = null
        var programId: String? = null
        var attempt: String? = null
        var index: Int = 0
        // Bits 0 to 3 track freeAttempt, programId, attempt and index, and a set bit asks the
        // constructor for the declared default. The hex literals below are the complements of 1,
        // 2, 4 and 8. For {"attempt":"a","index":3}, mask0 becomes -1 with bits 4 and 8 cleared,
        // which is -13, so freeAttempt and programId take their default of null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    freeAttempt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    programId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    attempt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // Because index is a primitive Int, a JSON null throws here instead of falling
                    // back; only a missing key gets the default of 0.
                    index =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "index",
                            "index",
                            reader,
                        )

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // The signature is the four properties, then the mask, then the defaults marker, so the
        // two Int primitives are index followed by the mask.
        val localConstructor: Constructor<AttemptReferenceResponse> =
            constructorRef
                ?: AttemptReferenceResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        return localConstructor.newInstance(
            freeAttempt,
            programId,
            attempt,
            index,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AttemptReferenceResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("freeAttempt")
        nullableStringAdapter.toJson(writer, value.freeAttempt)
        writer.name("programSession")
        nullableStringAdapter.toJson(writer, value.programId)
        writer.name("attempt")
        nullableStringAdapter.toJson(writer, value.attempt)
        writer.name("index")
        // index is always written as a number, because it cannot be null.
        intAdapter.toJson(writer, value.index)
        writer.endObject()
    }
}
