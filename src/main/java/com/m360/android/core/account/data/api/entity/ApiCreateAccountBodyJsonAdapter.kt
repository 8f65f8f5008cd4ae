/*
 * Moshi adapter that reads and writes ApiCreateAccountBody's three string fields. fromJson matches
 * keys against precomputed Options, skips unknown keys, and throws if any field is null or
 * missing. toJson always writes all three fields in a fixed order. The password field maps to "pw"
 * in both directions.
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class ApiCreateAccountBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiCreateAccountBody>() {
    /**
     * The order here sets the indices 0, 1 and 2 that selectName returns below, so the two must
     * stay in sync.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
        "pw")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "firstName")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApiCreateAccountBody").append(')') }

    override fun fromJson(reader: JsonReader): ApiCreateAccountBody {
        var firstName: String? = null
        var lastName: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            @Suppress("NON_EXHAUSTIVE_WHEN")
            when (reader.selectName(options)) {
                // An explicit JSON null throws, naming both the property and the JSON key, for
                // example "password" and "pw". If a key repeats, the last value wins.
                0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "firstName", "firstName", reader)
                1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lastName", "lastName", reader)
                2 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "password", "pw", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Any field never seen in the object stays null and triggers missingProperty when the body
        // is built.
        reader.endObject()
        return ApiCreateAccountBody(
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            password = password ?: throw Util.missingProperty("password", "pw", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiCreateAccountBody?) {
        // Null values are rejected outright; writing a nullable value needs the nullSafe() wrapper
        // named in the message.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("pw")
        stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }
}
