/*
 * Reads and writes ApiSheet as a JSON object with the keys "_id", "author", "name", "modifiedAt",
 * "media" and "body". fromJson stores each known key's value in a local and clears that property's
 * bit in an int mask. It then passes the values and the mask to ApiSheet's default-argument
 * constructor, which is found by reflection and cached. toJson writes the same six keys back in
 * the same order.
 */
package com.m360.android.core.courseelement.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class ApiSheetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiSheet>() {
    /**
     * Volatile cache of the reflected constructor, shared across calls and threads; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiSheet>? = null

    /**
     * A key's position here is both its when branch in fromJson and the constructor parameter
     * whose mask bit it clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "author",
        "name", "modifiedAt", "media", "body")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "author")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
        moshi.adapter(DateTime::class.java, emptySet(), "modifiedAt")

    /**
     * 30 is the exact length: 21 characters of "GeneratedJsonAdapter(", 8 of "ApiSheet" and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ApiSheet").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiSheet {
        var id: String? = null
        var author: String? = null
        var name: String? = null
        var modifiedAt: DateTime? = null
        var linkedMedia: String? = null
        var body: String? = null
        // Set bits mean "use the default". For example, {"_id":"x","body":"b"} clears only bit 5
        // (0xffffffdf), so body comes from JSON while author, name, modifiedAt and media stay null
        // by default. Bit 0 is never cleared because id is always passed.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null "_id" throws a JsonDataException at once; an absent one is caught
                    // only after endObject, by missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                        reader)
                }
                1 -> {
                    author = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    modifiedAt = nullableDateTimeAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    linkedMedia = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // The types must be ApiSheet's six properties followed by Int for the mask and the marker
        // class, or getDeclaredConstructor throws NoSuchMethodException.
        @Suppress("UNNECESSARY_NOT_NULL_ASSERTION", "FunctionName")
        val localConstructor: Constructor<ApiSheet> = this.constructorRef ?:
        ApiSheet::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, DateTime::class.java,
            String::class.java, String::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            author,
            name,
            modifiedAt,
            linkedMedia,
            body,
            mask,
            /* DefaultConstructorMarker: */ null
        )
    }

    /**
     * Null input throws instead of writing JSON null, so wrap the adapter with nullSafe() for
     * nullable values; each key is written even when its property is null.
     */
    override fun toJson(writer: JsonWriter, value: ApiSheet?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value.author)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("modifiedAt")
        nullableDateTimeAdapter.toJson(writer, value.modifiedAt)
        writer.name("media")
        nullableStringAdapter.toJson(writer, value.linkedMedia)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value.body)
        writer.endObject()
    }
}
