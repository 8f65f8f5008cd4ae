/*
 * Reads and writes ApiStatsProgram as a JSON object, mapping the keys "_id", "userProgress",
 * "programDuration" and "programDurationType" to differently named properties. fromJson walks the
 * object once, sending each known key by its index in options to a per-type delegate adapter and
 * recording in a bitmask which optional keys appeared. It then builds the instance through a
 * cached reflective constructor that takes that mask, so optional keys missing from the JSON fall
 * back to the constructor's defaults. toJson writes the seven keys back in a fixed order.
 */
package com.m360.android.core.stats.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class ApiStatsProgramJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiStatsProgram>() {
    /**
     * The order of these keys sets the indices matched in fromJson, so reordering them without
     * changing the when branches would send values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id",
        "author",
        "name",
        "modifiedAt",
        "userProgress",
        "programDuration",
        "programDurationType",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(
        DateTime::class.java,
        emptySet(),
        "modifiedAt",
    )

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java,
        ),
        emptySet(),
        "userProgresses",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "duration",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "durationType",
    )

    @Volatile
    private var constructorRef: Constructor<ApiStatsProgram>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiStatsProgram"})"

    @Suppress("ConvertToStringTemplate")
    override fun fromJson(reader: JsonReader): ApiStatsProgram {
        var id: String? = null
        var author: String? = null
        var name: String? = null
        var modifiedAt: DateTime? = null
        var userProgresses: Map<String, Any>? = null
        var duration: Int? = null
        var durationType: String? = null
        // Every bit starts set, and a bit is cleared only when its optional key is read. A set bit
        // tells the constructor to use that parameter's default. For example, a body with only
        // _id, author, name and modifiedAt gives -1 and 0xfffffff7, clearing bit 3, so
        // userProgresses, duration and durationType keep their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their whole value, so extra
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null _id, author or name fails here, while an absent one fails
                // only after the loop, through missingProperty.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "_id", reader)
                1 -> author = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("author", "author", reader)
                2 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> {
                    // modifiedAt may be null, and an explicit null still clears the bit, so null
                    // is passed instead of the default.
                    modifiedAt = nullableDateTimeAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // Unlike modifiedAt, a null userProgress value is rejected here, although the
                    // key itself may be left out.
                    userProgresses = mapOfStringAnyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "userProgresses",
                            "userProgress",
                            reader,
                        )
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    durationType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ApiStatsProgram> = constructorRef ?: ApiStatsProgram::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            DateTime::class.java,
            Map::class.java,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        // userProgresses is still null here only when its bit is set, and in that case the
        // constructor replaces the passed value with its default. The trailing null fills the
        // marker parameter.
        val instance = localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            author ?: throw Util.missingProperty("author", "author", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            modifiedAt,
            userProgresses,
            duration,
            durationType,
            mask,
            null,
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value: ApiStatsProgram?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written on every call, and whether null entries appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("modifiedAt")
        nullableDateTimeAdapter.toJson(writer, value.modifiedAt)
        writer.name("userProgress")
        mapOfStringAnyAdapter.toJson(writer, value.userProgresses)
        writer.name("programDuration")
        nullableIntAdapter.toJson(writer, value.duration)
        writer.name("programDurationType")
        nullableStringAdapter.toJson(writer, value.durationType)
        writer.endObject()
    }
}
