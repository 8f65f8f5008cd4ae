/*
 * Converts ApiProgramWidget to and from JSON. The _id, name and author fields are required
 * strings, and the other four fields may be absent or null. Plain fields go through Moshi
 * adapters, while userSessionProgress is taken as raw JSON text and parsed with
 * kotlinx.serialization into a JsonElement. fromJson records in a bit mask which optional fields
 * appeared and builds the object through the reflected synthetic defaults constructor, which is
 * cached after the first lookup. toJson writes all seven fields in the order of the options and
 * turns the JsonElement back into values that Moshi can write.
 */
package com.m360.android.core.program.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

public class ApiProgramWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<ApiProgramWidget>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "name", "author",
        "programDuration", "programDurationType", "description", "userSessionProgress")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "duration")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "durationType")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "userSessionProgress")

    @Volatile
    private var constructorRef: Constructor<ApiProgramWidget>? = null

    public override fun toString(): String = "GeneratedJsonAdapter(ApiProgramWidget)"

    public override fun fromJson(reader: JsonReader): ApiProgramWidget {
        // The three required fields have no mask bit. If one is missing, the build step throws
        // missingProperty; if one is a JSON null, unexpectedNull is thrown as soon as it is read.
        var id: String? = null
        var name: String? = null
        var author: String? = null
        var duration: Int? = null
        var durationType: String? = null
        var description: String? = null
        var userSessionProgress: JsonElement? = null
        // Bits 3 to 6 belong to options 3 to 6, and bits 0 to 2 stay set because the required
        // fields never clear them. If programDuration is the only optional field present, the mask
        // becomes 0xfffffff7. The constructor then applies defaults for durationType, description
        // and userSessionProgress.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "_id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author",
                        "author", reader)
                3 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    durationType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // Read as raw JSON into the declared JsonElement, so any JSON shape is
                    // accepted without a fixed type; a JSON null stays null.
                    userSessionProgress = reader.nextSource().use { Json.parseToJsonElement(it.readUtf8()) }.takeUnless { it is JsonNull }
                    // A JSON null still clears bit 6, so the stored null replaces the default.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Parameter types must exactly match the synthetic constructor: boxed Int for the nullable
        // duration, JsonElement for the progress, then the int mask and the marker.
        val localConstructor: Constructor<ApiProgramWidget> = constructorRef ?:
                ApiProgramWidget::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaObjectType,
                String::class.java, String::class.java, JsonElement::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        // Required values are checked here, after endObject, so a missing field is reported only
        // once the whole object has been consumed.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            author ?: throw Util.missingProperty("author", "author", reader),
            duration,
            durationType,
            description,
            userSessionProgress,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value: ApiProgramWidget?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value._id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("programDuration")
        // Each optional field is written through its nullable adapter, so a null value is passed
        // to the writer and is not skipped here.
        nullableIntAdapter.toJson(writer, value.programDuration)
        writer.name("programDurationType")
        nullableStringAdapter.toJson(writer, value.programDurationType)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("userSessionProgress")
        // The element is turned back into plain JSON values and written through the Object
        // adapter, which cannot write the JsonElement classes themselves.
        nullableAnyAdapter.toJson(writer, value.userSessionProgress?.let { nullableAnyAdapter.fromJson(it.toString()) })
        writer.endObject()
    }
}
