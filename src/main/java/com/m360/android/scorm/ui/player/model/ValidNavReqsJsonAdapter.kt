/*
 * Converts a ValidNavReqs to and from a JSON object with keys previous and continue, using one
 * shared Boolean adapter for both flags. Reading is strict. A key given as JSON null fails at once
 * inside the loop, and a key that is absent fails after the object is closed, so a result is
 * returned only when both flags were read.
 */
package com.m360.android.scorm.ui.player.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidNavReqsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidNavReqs>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("previous", "continue")

    /**
     * One adapter serves both flags, since both are non-null Booleans.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "canPrevious")

    override fun toString(): String = "GeneratedJsonAdapter(ValidNavReqs)"

    override fun fromJson(reader: JsonReader): ValidNavReqs {
        var canPrevious: Boolean? = null
        var canContinue: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields 0 for previous, 1 for continue and -1 for any other key, whose
            // name and value are then skipped. If a key repeats, the later value wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    canPrevious = this.booleanAdapter.fromJson(reader)
                    if (canPrevious == null) {
                        throw Util.unexpectedNull(
                                "canPrevious",
                                "previous",
                                reader
                        )
                    }
                }
                1 -> {
                    canContinue = this.booleanAdapter.fromJson(reader)
                    if (canContinue == null) {
                        throw Util.unexpectedNull(
                                "canContinue",
                                "continue",
                                reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"previous": true} ends the loop with canContinue still null, so
        // missingProperty is thrown for canContinue/continue.
        return ValidNavReqs(
            canPrevious ?: throw Util.missingProperty(
                    "canPrevious",
                    "previous",
                    reader
            ),
            canContinue ?: throw Util.missingProperty(
                    "canContinue",
                    "continue",
                    reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidNavReqs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("previous")
        this.booleanAdapter.toJson(writer, value.canPrevious)
        writer.name("continue")
        this.booleanAdapter.toJson(writer, value.canContinue)
        writer.endObject()
    }

}
