/*
 * Converts ApiAddToOpenUsersResponse to and from a JSON object with the boolean keys isMember and
 * isOpenUser. Reading matches each key by its position in options and records the keys it saw in a
 * bitmask. It then builds the object through a defaults-aware constructor that is looked up by
 * reflection and cached after first use. Writing always emits both keys.
 */
package com.m360.android.core.program.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiAddToOpenUsersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiAddToOpenUsersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isMember", "isOpenUser")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isMember",
    )

    /**
     * Volatile makes a constructor cached by one thread visible to the others; concurrent first
     * calls may each look it up and store the same one.
     */
    @Volatile
    private var constructorRef: Constructor<ApiAddToOpenUsersResponse>? = null
    override fun fromJson(reader: JsonReader): ApiAddToOpenUsersResponse {
        var isMember: Boolean = false
        var isOpenUser: Boolean = false
        // A set bit tells the constructor to use that parameter's Kotlin default, so starting at
        // -1 means every field defaults until it is read; with only isMember present the mask
        // becomes -2, and isOpenUser keeps its default.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // The index is the key's position in options, or -1 for an unlisted name; a repeated
            // key is read again, and the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    isMember = booleanAdapter.fromJson(
                        reader,
                    ) ?: throw Util.unexpectedNull(
                        "isMember",
                        "isMember",
                        reader,
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    isOpenUser = booleanAdapter.fromJson(
                        reader,
                    ) ?: throw Util.unexpectedNull("isOpenUser", "isOpenUser", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Defaults-aware synthetic constructor, looked up once and cached
        val localConstructor: Constructor<ApiAddToOpenUsersResponse> = this.constructorRef
            ?: ApiAddToOpenUsersResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and the false placeholders are ignored
        // wherever the mask bit is still set.
        return localConstructor.newInstance(
            isMember,
            isOpenUser,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiAddToOpenUsersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isMember")
        booleanAdapter.toJson(writer, value_.isMember)
        writer.name("isOpenUser")
        booleanAdapter.toJson(writer, value_.isOpenUser)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ApiAddToOpenUsersResponse").append(')')
    }
}
