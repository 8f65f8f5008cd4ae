/*
 * Converts ApiGroupOthers to and from a JSON object with Moshi, mapping the JSON keys "_id", "pub"
 * and "admins" onto the properties id, isPublic and adminsInGroup. The constructor gets one shared
 * adapter per value type from the Moshi instance, and both directions pass every value through
 * those adapters. Reading stores each key in a nullable local and builds the object only after the
 * whole JSON object has been read, so absent required keys are caught at the end. Writing emits
 * all ten keys in a fixed order.
 */
package com.m360.android.core.company.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ApiGroupOthersJsonAdapter : JsonAdapter<ApiGroupOthers> {
    private val options: JsonReader.Options

    private val stringAdapter: JsonAdapter<String>

    private val booleanAdapter: JsonAdapter<Boolean>

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?>

    public constructor(moshi: Moshi) {
        // The position of each name here is the index that selectName returns, so the when
        // branches in fromJson depend on this order; for example the key "pub" is the sixth entry
        // and lands in branch 5.
        options = JsonReader.Options.of("_id", "sys", "name", "owner", "company", "pub", "allAdmins", "admins", "authors", "coaches")

        // One String adapter serves all five string properties; it is labelled "id" even though it
        // also reads sys, name, owner and company.
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "id")

        booleanAdapter = moshi.adapter(Boolean::class.java, emptySet(), "isPublic")

        // The list adapter is built from a parameterized type because List::class.java alone would
        // lose the String element type; it serves allAdmins, admins, authors and coaches alike.
        nullableListOfStringAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "allAdmins")
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiGroupOthers)"

    override fun fromJson(reader: JsonReader): ApiGroupOthers {
        // Each local starts null, so after the loop a null means the key never appeared; a key
        // seen twice keeps its last value.
        var idField: String? = null
        var sysField: String? = null
        var nameField: String? = null
        var ownerField: String? = null
        var companyField: String? = null
        var isPublicField: Boolean? = null
        var allAdminsField: List<String>? = null
        var adminsField: List<String>? = null
        var authorsField: List<String>? = null
        var coachesField: List<String>? = null

        reader.beginObject()
        // Keys may arrive in any order; each pass consumes exactly one name and its value.
        while (reader.hasNext()) {
            @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required key fails at once through Util.unexpectedNull,
                    // which reports both the property name and the JSON key, here "id" and "_id".
                    idField = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "_id", reader)
                }

                1 -> {
                    sysField = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sys", "sys", reader)
                }

                2 -> {
                    nameField = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }

                3 -> {
                    ownerField = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("owner", "owner", reader)
                }

                4 -> {
                    companyField = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("company", "company", reader)
                }

                5 -> {
                    isPublicField = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPublic", "pub", reader)
                }

                6 -> {
                    // The four list keys accept JSON null and may be absent; either way the
                    // property stays null.
                    allAdminsField = nullableListOfStringAdapter.fromJson(reader)
                }

                7 -> {
                    adminsField = nullableListOfStringAdapter.fromJson(reader)
                }

                8 -> {
                    authorsField = nullableListOfStringAdapter.fromJson(reader)
                }

                9 -> {
                    coachesField = nullableListOfStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its whole value must be consumed, or the next
                    // selectName would start in the middle of that value.
                    reader.skipValue()
                }
            }
        }
        // Required keys are checked only after this call, so an absent key is reported once the
        // whole object has been read.
        reader.endObject()

        // A required local still null here means its key was absent, and Util.missingProperty
        // turns that into an exception naming the property and key; for example an object without
        // "pub" fails on isPublic.
        return ApiGroupOthers(
                id = idField ?: throw Util.missingProperty("id", "_id", reader),
                sys = sysField ?: throw Util.missingProperty("sys", "sys", reader),
                name = nameField ?: throw Util.missingProperty("name", "name", reader),
                owner = ownerField ?: throw Util.missingProperty("owner", "owner", reader),
                company = companyField ?: throw Util.missingProperty("company", "company", reader),
                isPublic = isPublicField ?: throw Util.missingProperty("isPublic", "pub", reader),
                allAdmins = allAdminsField,
                adminsInGroup = adminsField,
                authors = authorsField,
                coaches = coachesField
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiGroupOthers?) {
        // Writing has no null path of its own, so a null value stops here before anything is
        // written.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written under their JSON names in the same order as the options list, so
        // "admins" carries adminsInGroup.
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("sys")
        stringAdapter.toJson(writer, value.sys)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("owner")
        stringAdapter.toJson(writer, value.owner)
        writer.name("company")
        stringAdapter.toJson(writer, value.company)
        writer.name("pub")
        booleanAdapter.toJson(writer, value.isPublic)
        writer.name("allAdmins")
        nullableListOfStringAdapter.toJson(writer, value.allAdmins)
        writer.name("admins")
        nullableListOfStringAdapter.toJson(writer, value.adminsInGroup)
        writer.name("authors")
        nullableListOfStringAdapter.toJson(writer, value.authors)
        writer.name("coaches")
        nullableListOfStringAdapter.toJson(writer, value.coaches)
        writer.endObject()
    }
}
