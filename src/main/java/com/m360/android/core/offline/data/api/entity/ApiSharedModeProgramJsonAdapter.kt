/*
 * Moshi adapter that reads and writes ApiSharedModeProgram JSON. fromJson matches each key against
 * a fixed options table and decodes the value with a delegate adapter. It also records in a bit
 * mask which properties with defaults were present. It then calls the data class's synthetic
 * defaults constructor, so absent fields get their declared defaults. toJson always writes all
 * four fields in a fixed order, including a null offlinedAt.
 */
package com.m360.android.core.offline.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class ApiSharedModeProgramJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSharedModeProgram>() {
    /**
     * selectName returns indexes in this order, so the when branches 0 to 3 depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "offlinedAt",
            "groups", "users")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
            emptySet(), "offlinedAt")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "groups")

    /**
     * The reflective constructor lookup is cached after first use, and Volatile makes the cached
     * value visible to other threads, so a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiSharedModeProgram>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ApiSharedModeProgram").append(')') }

    override fun fromJson(reader: JsonReader): ApiSharedModeProgram {
        var id: String? = null
        var offlinedAt: DateTime? = null
        var groups: List<String>? = null
        var users: List<String>? = null
        // Cleared bits mark optional properties read from JSON; set bits take the constructor defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null _id fails here, while an absent one fails only when the constructor
                    // is called.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
                }
                1 -> {
                    offlinedAt = nullableDateTimeAdapter.fromJson(reader)
                    // For example, JSON holding only _id and groups clears just the groups bit, so
                    // offlinedAt and users receive their constructor defaults.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    groups = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groups",
                            "groups", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    users = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users",
                            "users", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<ApiSharedModeProgram> = constructorRef ?:
                ApiSharedModeProgram::class.java.getDeclaredConstructor(String::class.java,
                DateTime::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing Int and null arguments are the mask and the defaults-constructor marker
        // slot.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "_id", reader),
                offlinedAt,
                groups,
                users,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiSharedModeProgram?) {
        if (value == null) {
            // A null value is rejected instead of being written as JSON null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("offlinedAt")
        nullableDateTimeAdapter.toJson(writer, value.offlinedAt)
        writer.name("groups")
        listOfStringAdapter.toJson(writer, value.groups)
        writer.name("users")
        listOfStringAdapter.toJson(writer, value.users)
        writer.endObject()
    }
}
