/*
 * Reads and writes ApiStatsUserProgramStat as a JSON object with a single optional lastActivity
 * key and ignores any other keys. fromJson records in a bitmask whether the key appeared, then
 * builds the instance through a cached reflective constructor that applies the default when it did
 * not. toJson always writes the one key.
 */
package com.m360.android.core.stats.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class ApiStatsUserProgramStatJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiStatsUserProgramStat>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lastActivity",
    )

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(
        DateTime::class.java,
        emptySet(),
        "lastActivity",
    )

    @Volatile
    private var constructorRef: Constructor<ApiStatsUserProgramStat>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ApiStatsUserProgramStat"})"

    @Suppress("ConvertToStringTemplate")
    override fun fromJson(reader: JsonReader): ApiStatsUserProgramStat {
        var lastActivity: DateTime? = null
        // Bit 0 stands for lastActivity. An absent key leaves the mask at -1, so the default
        // applies. A present key, even one holding null, gives -1 and 0xfffffffe, so the value
        // that was read is passed.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lastActivity = nullableDateTimeAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ApiStatsUserProgramStat> = constructorRef ?: ApiStatsUserProgramStat::class.java.getDeclaredConstructor(
            DateTime::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        // The trailing null fills the constructor's marker parameter.
        val instance = localConstructor.newInstance(
            lastActivity,
            mask,
            null,
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value: ApiStatsUserProgramStat?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lastActivity")
        nullableDateTimeAdapter.toJson(writer, value.lastActivity)
        writer.endObject()
    }
}
