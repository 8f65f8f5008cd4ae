/*
 * Reads and writes ApiReactedUser as a JSON object with the keys _id and name. fromJson needs a
 * non-null _id and accepts a null or missing name. When the name key appears, it clears a bit in a
 * mask so that the cached reflective constructor keeps the value read; otherwise the constructor
 * applies the property's default. toJson always writes both keys, with name written through the
 * nullable adapter.
 */
package com.m360.android.core.reactions.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiReactedUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiReactedUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "id")

    /**
     * A separate nullable adapter lets name take a JSON null, whereas id goes through
     * stringAdapter and throws on null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "name")

    @Volatile
    private var constructorRef: Constructor<ApiReactedUser>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApiReactedUser").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiReactedUser {
        var id: String? = null
        var name: String? = null
        // A cleared bit marks a defaulted property as present, so the synthetic constructor keeps the read value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "_id", reader)
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Bit 1 is the second constructor parameter, name: -1 becomes 0xfffffffd. An
                    // explicit null also clears it, so null is kept as the value that was read.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // The lookup runs once and is cached in the volatile field; the parameter types are id,
        // name, the mask, then the marker.
        val localConstructor: Constructor<ApiReactedUser> = this.constructorRef
            ?: ApiReactedUser::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "_id", reader),
                name,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiReactedUser?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
