/*
 * Converts ApiClassroomSlot to and from a JSON object through Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed name table and hands the value to one of five type
 * adapters taken from the Moshi instance at construction. It collects the results in locals, then
 * builds the object through a reflective constructor that also takes a bit mask saying which
 * defaulted parameters were supplied. That constructor handle is looked up on the first read and
 * cached for later calls. toJson writes the same twelve keys under the same JSON names, so its
 * output reads back through fromJson.
 */
package com.m360.android.core.program.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

@Suppress("ClassName", "DEPRECATION")
class ApiClassroomSlotJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiClassroomSlot>() {
    /**
     * Positions in this list are the indices selectName returns, so the when branches in fromJson
     * depend on this order. The JSON keys _id, company, programSession and virtual differ from the
     * property names they fill.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id",
            "classroomId", "company", "startDate", "endDate", "location", "medias", "message",
            "name", "programSession", "team", "virtual")

    /**
     * Shared by every non-null String property; a JSON null reaching it is caught after the call
     * and turned into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
            emptySet(), "startDate")

    /**
     * Used for both medias and team; the parameterized type asks Moshi for a List<String> adapter
     * rather than one for a raw List.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "medias")

    /**
     * Only message goes through this adapter, so it is the one field where a JSON null is accepted
     * as a value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isVirtual")

    @Volatile
    private var constructorRef: Constructor<ApiClassroomSlot>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ApiClassroomSlot").append(')')
    }

    /**
     * Each property starts as null, so after the loop a null means the key never appeared. A key
     * that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ApiClassroomSlot {
        var id: String? = null
        var classroomId: String? = null
        var companyId: String? = null
        var startDate: DateTime? = null
        var endDate: DateTime? = null
        var location: String? = null
        var medias: List<String>? = null
        var message: String? = null
        var name: String? = null
        var sessionId: String? = null
        var team: List<String>? = null
        var isVirtual: Boolean? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not listed, which
            // is skipped together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A present key holding JSON null fails here with unexpectedNull, separate
                    // from the missingProperty error raised later for an absent key.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "_id", reader)
                    }
                }
                1 -> {
                    classroomId = stringAdapter.fromJson(reader)
                    if (classroomId == null) {
                        throw Util.unexpectedNull("classroomId", "classroomId", reader)
                    }
                }
                2 -> {
                    companyId = stringAdapter.fromJson(reader)
                    if (companyId == null) {
                        throw Util.unexpectedNull("companyId", "company", reader)
                    }
                }
                3 -> {
                    startDate = dateTimeAdapter.fromJson(reader)
                    if (startDate == null) {
                        throw Util.unexpectedNull("startDate", "startDate", reader)
                    }
                }
                4 -> {
                    endDate = dateTimeAdapter.fromJson(reader)
                    if (endDate == null) {
                        throw Util.unexpectedNull("endDate", "endDate", reader)
                    }
                }
                5 -> {
                    location = stringAdapter.fromJson(reader)
                    if (location == null) {
                        throw Util.unexpectedNull("location", "location", reader)
                    }
                }
                6 -> {
                    medias = listOfStringAdapter.fromJson(reader)
                    if (medias == null) {
                        throw Util.unexpectedNull("medias", "medias", reader)
                    }
                    // Clears bit 6, matching medias as the constructor parameter at index 6, to
                    // mark it as supplied.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    // Clears bit 7 even when the value read is null, so an explicit JSON null
                    // replaces message's default with null rather than leaving the default.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                9 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "programSession", reader)
                    }
                }
                10 -> {
                    team = listOfStringAdapter.fromJson(reader)
                    if (team == null) {
                        throw Util.unexpectedNull("team", "team", reader)
                    }
                }
                11 -> {
                    isVirtual = booleanAdapter.fromJson(reader)
                    if (isVirtual == null) {
                        throw Util.unexpectedNull("isVirtual", "virtual", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The lookup lists the twelve property types plus an int mask and the default-constructor
        // marker, the extra parameters Kotlin adds to a constructor with default arguments.
        val localConstructor: Constructor<ApiClassroomSlot> = this.constructorRef ?:
                ApiClassroomSlot::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, DateTime::class.java,
                        DateTime::class.java, String::class.java, List::class.java,
                        String::class.java, String::class.java, String::class.java,
                        List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also { this.constructorRef = it }
        // medias and message are passed even when null because a set mask bit makes the
        // constructor use their defaults instead. With both keys present, -1 with bits 6 and 7
        // cleared gives -193 (0xffffff3f). With only medias present it is -65, so message falls
        // back to its default.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            classroomId ?: throw Util.missingProperty("classroomId", "classroomId", reader),
            companyId ?: throw Util.missingProperty("companyId", "company", reader),
            startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
            location ?: throw Util.missingProperty("location", "location", reader),
            medias,
            message,
            name ?: throw Util.missingProperty("name", "name", reader),
            sessionId ?: throw Util.missingProperty("sessionId", "programSession", reader),
            team ?: throw Util.missingProperty("team", "team", reader),
            isVirtual ?: throw Util.missingProperty("isVirtual", "virtual", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiClassroomSlot?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under their JSON names, not property names, so that fromJson maps them
        // back to the same properties.
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("classroomId")
        stringAdapter.toJson(writer, value.classroomId)
        writer.name("company")
        stringAdapter.toJson(writer, value.companyId)
        writer.name("startDate")
        dateTimeAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        dateTimeAdapter.toJson(writer, value.endDate)
        writer.name("location")
        stringAdapter.toJson(writer, value.location)
        writer.name("medias")
        listOfStringAdapter.toJson(writer, value.medias)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("programSession")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("team")
        listOfStringAdapter.toJson(writer, value.team)
        writer.name("virtual")
        booleanAdapter.toJson(writer, value.isVirtual)
        writer.endObject()
    }
}
