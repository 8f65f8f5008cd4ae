/*
 * Moshi adapter for BackOfficeTokenBody, mapping it to and from a JSON object with one required
 * mail string. Reading matches names against a single-entry option list, skips anything else, and
 * throws if mail is null or absent; writing emits only mail and refuses a null body.
 */
package com.m360.android.core.backoffice.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BackOfficeTokenBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<BackOfficeTokenBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("mail")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mail")

    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("BackOfficeTokenBody").append(')')
        }

    override fun fromJson(reader: JsonReader): BackOfficeTokenBody {
        var mail: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Repeated mail keys keep the last value read.
                0 -> mail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mail", "mail", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is detected only after endObject, once every name has been seen.
        return BackOfficeTokenBody(mail = mail ?: throw Util.missingProperty("mail", "mail", reader))
    }

    override fun toJson(writer: JsonWriter, value: BackOfficeTokenBody?) {
        // A null body must go through the nullSafe() wrapper; this adapter itself never writes
        // JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mail")
        stringAdapter.toJson(writer, value.mail)
        writer.endObject()
    }
}
