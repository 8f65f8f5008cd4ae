/*
 * Converts a JSON object with keys "error" and "url" to and from ApiCreateAccountErrorResponse.
 * fromJson reads "error" through an ApiError adapter and "url" into ssoUrl, and skips any other
 * key. It records which of the two keys appeared in a bit mask. It then builds the object through
 * a reflective constructor that takes both values, the mask and a marker, so a property whose key
 * was absent gets the class's own default rather than null. toJson writes both properties under
 * the same two keys and rejects a null object.
 */
package com.m360.android.core.account.data.api.entity

import com.m360.android.core.network.api.ApiError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiCreateAccountErrorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiCreateAccountErrorResponse>() {
    /**
     * selectName returns an index into this list: 0 for "error" and 1 for "url", matching the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error", "url")

    private val nullableApiErrorAdapter: JsonAdapter<ApiError?> =
        moshi.adapter<ApiError?>(ApiError::class.java, emptySet(), "error")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "ssoUrl")

    /**
     * Caches the reflective constructor after the first fromJson call. It is volatile so a stored
     * lookup is visible to other threads; concurrent first calls may each perform the lookup and
     * store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ApiCreateAccountErrorResponse>? = null

    /**
     * 51 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 29 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ApiCreateAccountErrorResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiCreateAccountErrorResponse {
        var error: ApiError? = null
        var ssoUrl: String? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to constructor defaults
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    error = nullableApiErrorAdapter.fromJson(reader)
                    // Clears bit 0. If only "error" is present, the mask ends as -2; if both keys
                    // are present, it ends as -4.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    ssoUrl = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1. For input {"url":"x"}, the mask ends as -3, so bit 0 stays set
                    // and error takes its default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types must match the declared constructor exactly: ApiError, String, a
        // primitive int mask, and the marker type.
        val localConstructor: Constructor<ApiCreateAccountErrorResponse> = this.constructorRef
            ?: ApiCreateAccountErrorResponse::class.java.getDeclaredConstructor(
                ApiError::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // An explicit JSON null clears its bit and passes null, while an absent key leaves its bit
        // set and the default applies.
        return localConstructor.newInstance(
            error,
            ssoUrl,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiCreateAccountErrorResponse?) {
        // Callers that need to write null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("error")
        nullableApiErrorAdapter.toJson(writer, value.error)
        // ssoUrl is written under "url", mirroring how fromJson reads it.
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.ssoUrl)
        writer.endObject()
    }
}
