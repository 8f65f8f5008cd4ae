/*
 * Converts between JSON objects and ApiGroup through Moshi. fromJson walks the object's names and
 * matches each against a fixed option list. It decodes each value with one of six delegate
 * adapters obtained from the Moshi instance, and records in a bitmask which defaultable parameters
 * were present. It then builds the object through ApiGroup's default-arguments constructor, which
 * is looked up by reflection once and cached. toJson writes every property back under the same
 * JSON names, where "_id" holds id, "allAdmins" holds admins and "admins" holds adminsInGroup.
 */
package com.m360.android.core.group.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

@Suppress("DEPRECATION")
internal class ApiGroupJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<ApiGroup>() {

    /**
     * The order here fixes the indices that selectName returns in fromJson, so inserting or
     * reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id", "company", "users", "invitations", "allAdmins", "admins", "coaches", "authors",
        "name", "modifiedAt", "pub", "nbProgramSessionsRunning", "message"
    )

    /**
     * Used only for _id, where fromJson rejects a null result instead of storing it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by company, name and message; all three may legitimately decode to null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "company")

    /**
     * One list adapter serves all six string-list fields, users through authors.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "users"
    )

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(
        DateTime::class.java, emptySet(), "modifiedAt"
    )

    /**
     * A JSON null for pub or nbProgramSessionsRunning is rejected rather than stored, since these
     * back primitive parameters.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "pub"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "nbProgramSessionsRunning"
    )

    @Volatile
    private var constructorRef: Constructor<ApiGroup>? = null

    override fun toString(): String =
        StringBuilder(30)
            .append("GeneratedJsonAdapter(").append("ApiGroup").append(')')
            .toString()

    /**
     * Each known key overwrites its local, so a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ApiGroup {
        var id: String? = null
        var company: String? = null
        var users: List<String>? = null
        var invitations: List<String>? = null
        var allAdmins: List<String>? = null

        var admins: List<String>? = null
        var coaches: List<String>? = null
        var authors: List<String>? = null
        var name: String? = null
        var modifiedAt: DateTime? = null
        // These start at placeholder values; unless their mask bits are cleared, the constructor
        // ignores them and applies its own defaults.
        var isPub = false
        var nbProgramSessionsRunning = 0
        var message: String? = null
        // Each cleared bit marks a parameter read from JSON; set bits fall back to the constructor default
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // pair.
                    reader.skipName()
                    reader.skipValue()
                }
                // id is required and has no mask bit: a null value throws here, and an absent key
                // throws at construction.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
                1 -> {
                    company = nullableStringAdapter.fromJson(reader)
                    // Each AND clears the bit whose position matches the parameter's constructor
                    // position, here bit 1 for company because id is parameter 0. For example, if
                    // only _id, company and pub appear, mask ends as -1 with bits 1 and 10
                    // cleared, so every other defaultable parameter takes its default.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    // A missing list key leaves the local null with its bit set, so the default is
                    // used, while an explicit JSON null throws.
                    users = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users", "users", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    invitations = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("invitations", "invitations", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    allAdmins = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("admins", "allAdmins", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    admins = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("adminsInGroup", "admins", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    coaches = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coaches", "coaches", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    authors = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authors", "authors", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    modifiedAt = nullableDateTimeAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    isPub = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pub", "pub", reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    nbProgramSessionsRunning = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nbProgramSessionsRunning", "nbProgramSessionsRunning", reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFEFFF.toInt()
                }
            }
        }
        reader.endObject()

        // Looks up the constructor Kotlin provides for default arguments: the 13 properties, then
        // an int bitmask and a marker type. This is why the call below passes mask and a trailing
        // null.
        val localConstructor = constructorRef ?: ApiGroup::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, List::class.java, List::class.java, List::class.java,
            List::class.java, List::class.java, List::class.java, String::class.java, DateTime::class.java,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // An absent _id raises a missing-property error here, while other nulls are passed through
        // for the constructor to replace wherever the mask bit is still set.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            company, users, invitations, allAdmins, admins, coaches, authors, name,
            modifiedAt, isPub, nbProgramSessionsRunning, message, mask, null
        )
    }

    /**
     * Writes all 13 names, nullable ones included, in the same order as the option list, and
     * refuses a null ApiGroup.
     */
    override fun toJson(writer: JsonWriter, value: ApiGroup?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("company")
        nullableStringAdapter.toJson(writer, value.company)
        writer.name("users")
        listOfStringAdapter.toJson(writer, value.users)
        writer.name("invitations")
        listOfStringAdapter.toJson(writer, value.invitations)
        writer.name("allAdmins")
        // The admins property goes out under allAdmins and adminsInGroup under admins, mirroring
        // fromJson so that a round trip keeps each list in place.
        listOfStringAdapter.toJson(writer, value.admins)
        writer.name("admins")
        listOfStringAdapter.toJson(writer, value.adminsInGroup)
        writer.name("coaches")
        listOfStringAdapter.toJson(writer, value.coaches)
        writer.name("authors")
        listOfStringAdapter.toJson(writer, value.authors)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("modifiedAt")
        nullableDateTimeAdapter.toJson(writer, value.modifiedAt)
        writer.name("pub")
        booleanAdapter.toJson(writer, value.pub)
        writer.name("nbProgramSessionsRunning")
        intAdapter.toJson(writer, value.nbProgramSessionsRunning)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
