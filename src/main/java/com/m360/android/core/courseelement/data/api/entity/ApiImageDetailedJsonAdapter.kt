/*
 * Reads and writes ApiImageDetailed as a JSON object with Moshi, mapping the key "_id" to id and
 * ten other keys to nullable fields. fromJson walks the object once and matches each name against
 * the shared options table. It decodes each value through one of three delegate adapters and
 * records in a bit mask which optional keys appeared. It then calls the class's default-argument
 * constructor, which is found by reflection once and cached, so keys absent from the JSON take the
 * class's own defaults. toJson writes all eleven names in a fixed order.
 */
package com.m360.android.core.courseelement.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The three delegate adapters are resolved once from the given Moshi when the adapter is built, so
 * that Moshi must be able to supply String and Int adapters.
 */
class ApiImageDetailedJsonAdapter(moshi: Moshi) : JsonAdapter<ApiImageDetailed>() {

    companion object {
        /**
         * The index of each name here is what selectName returns, and it must match the when
         * branches in fromJson and the bit positions in the mask, or values land in the wrong
         * fields.
         */
        private val options = JsonReader.Options.of(
            "_id",
            "type",
            "author",
            "company",
            "name",
            "modifiedAt",
            "extension",
            "thumbnail",
            "url",
            "width",
            "height"
        )
    }

    /**
     * Used only for _id, which fromJson rejects when it is null or absent.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * This one nullable adapter serves all eight remaining string keys, not just type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    /**
     * The boxed Int type lets width and height decode to null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "width"
    )

    @Volatile
    private var constructorRef: Constructor<ApiImageDetailed>? = null

    override fun toString(): String {
        // Capacity 38 is the exact length of "GeneratedJsonAdapter(ApiImageDetailed)": 21 + 16 + 1
        // characters.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("ApiImageDetailed").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ApiImageDetailed {
        var id: String? = null
        var type: String? = null
        var author: String? = null
        var company: String? = null
        var name: String? = null
        var modifiedAt: String? = null
        var extension: String? = null
        var thumbnail: String? = null
        var url: String? = null
        var width: Int? = null
        var height: Int? = null
        // A value of -1 has every bit set, and a set bit means "use the default" for that
        // parameter. Each optional key read clears its bit, from type at bit 1 to height at bit
        // 10; bit 0 for id is never cleared. Example: JSON with only _id and width leaves the mask
        // at 0xfffffdff, so only width is passed as read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val intermediateValue0 = stringAdapter.fromJson(reader)
                    // An explicit JSON null for _id fails here, while a missing _id fails later at
                    // construction.
                    if (intermediateValue0 == null) {
                        val exception = Util.unexpectedNull("id", "_id", reader)
                        throw exception
                    }
                    id = intermediateValue0
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // overrides the constructor default; a repeated key overwrites the earlier
                    // value.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    author = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    company = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    modifiedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    extension = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    thumbnail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // The volatile field is read once so the null check and the later use see the same value.
        val localConstructor: Constructor<ApiImageDetailed>? = constructorRef
        val tmp: Constructor<ApiImageDetailed>
        if (localConstructor == null) {
            // The parameters are the nine strings and two boxed Ints in declaration order, then
            // the int mask and the marker type that select the default-argument constructor.
            tmp = ApiImageDetailed::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = tmp
        } else {
            tmp = localConstructor
        }
        // The trailing null fills the marker parameter, and a missing _id throws here before any
        // instance is built.
        return tmp.newInstance(id ?: throw Util.missingProperty("id", "_id", reader), type, author,
            company, name, modifiedAt, extension, thumbnail, url, width, height, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ApiImageDetailed?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null; whether those pairs appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("_id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value.type)
        writer.name("author")
        this.nullableStringAdapter.toJson(writer, value.author)
        writer.name("company")
        this.nullableStringAdapter.toJson(writer, value.company)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("modifiedAt")
        this.nullableStringAdapter.toJson(writer, value.modifiedAt)
        writer.name("extension")
        this.nullableStringAdapter.toJson(writer, value.extension)
        writer.name("thumbnail")
        this.nullableStringAdapter.toJson(writer, value.thumbnail)
        writer.name("url")
        this.nullableStringAdapter.toJson(writer, value.url)
        writer.name("width")
        this.nullableIntAdapter.toJson(writer, value.width)
        writer.name("height")
        this.nullableIntAdapter.toJson(writer, value.height)
        writer.endObject()
    }
}
