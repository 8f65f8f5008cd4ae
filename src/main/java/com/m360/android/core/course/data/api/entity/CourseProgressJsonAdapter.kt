/*
 * Converts CourseProgress to and from JSON. fromJson decodes each known key with a child adapter
 * and records present keys in a bit mask, then builds the object through its default-arguments
 * constructor so absent fields keep their defaults.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseProgressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CourseProgress>() {

    /**
     * selectName returns 0 for open and 1 for inSession, matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("open", "inSession")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "open")

    private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java, String::class.java,
            Int::class.javaObjectType
        ),
        emptySet(), "inSession"
    )

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CourseProgress").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<CourseProgress>? = null

    override fun fromJson(reader: JsonReader): CourseProgress {
        var open: Int? = null
        var inSession: Map<String, Int>? = null
        // All bits set means every parameter uses its default; each key found clears its bit.
        // Example: {"open":3} leaves bit 1 set, so inSession becomes emptyMap().
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    open = nullableIntAdapter.fromJson(reader)
                    // Cleared even for an explicit null, so the value read is used.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null fails here because the field is non-null; only a missing
                    // key falls back to the default.
                    inSession = mapOfStringIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inSession", "inSession", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The reflective lookup runs on first use and is cached in the volatile field for later
        // calls.
        val localConstructor: Constructor<CourseProgress> = this.constructorRef
            ?: CourseProgress::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Map::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter; a null inSession here always has its mask
        // bit set, so its default applies.
        return localConstructor.newInstance(
            open,
            inSession,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CourseProgress?
    ): Unit {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("open")
        nullableIntAdapter.toJson(writer, value.open)
        writer.name("inSession")
        mapOfStringIntAdapter.toJson(writer, value.inSession)
        writer.endObject()
    }
}
