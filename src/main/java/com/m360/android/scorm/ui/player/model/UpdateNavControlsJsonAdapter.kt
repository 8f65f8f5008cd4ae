/*
 * Reads and writes the JSON object behind UpdateNavControls. It maps the key validNavReqs to a
 * ValidNavReqs through Moshi's adapter for that class, and the key hideLMSUI to a string list
 * through a parameterized List<String> adapter. Both nested adapters are built once in the
 * constructor from the supplied Moshi and reused by fromJson and toJson.
 */
package com.m360.android.scorm.ui.player.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class UpdateNavControlsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateNavControls>() {

    /**
     * Index order matters: selectName returns 0 for validNavReqs and 1 for hideLMSUI, which
     * matches the branch numbers in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("validNavReqs", "hideLMSUI")

    private val validNavReqsAdapter: JsonAdapter<ValidNavReqs?> =
        moshi.adapter(ValidNavReqs::class.java, emptySet(), "validNavReqs")

    private val listOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java), emptySet(), "hideLmsUi")

    override fun toString(): String = "GeneratedJsonAdapter(UpdateNavControls)"

    override fun fromJson(reader: JsonReader): UpdateNavControls {
        var validNavReqs: ValidNavReqs? = null
        var hideLmsUi: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped with its value. A repeated key overwrites the
            // earlier value, and a key that never appears leaves its field null when the object is
            // built.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    validNavReqs = this.validNavReqsAdapter.fromJson(reader)
                }
                1 -> {
                    hideLmsUi = this.listOfStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return UpdateNavControls(
            validNavReqs,
            hideLmsUi
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateNavControls?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("validNavReqs")
        this.validNavReqsAdapter.toJson(writer, value.validNavReqs)
        writer.name("hideLMSUI")
        this.listOfStringAdapter.toJson(writer, value.hideLmsUi)
        writer.endObject()
    }

}
