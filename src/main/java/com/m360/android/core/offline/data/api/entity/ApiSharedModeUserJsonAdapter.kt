/*
 * Reads and writes ApiSharedModeUser as a JSON object with the keys _id, mail, name, crypt, groups
 * and hashVersion, passing each value to a Moshi adapter for its type. fromJson collects values by
 * key index and records which defaultable fields appeared in a bit mask. It then builds the object
 * through a reflective constructor that applies defaults for the bits still set. toJson writes all
 * six keys in a fixed order. The cached constructor is the only state shared between calls.
 */
package com.m360.android.core.offline.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSharedModeUserJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSharedModeUser>() {
    /**
     * The index of each key is the selectName result matched in fromJson, so reordering these keys
     * means renumbering the branches there; the bcrypt property is read from and written to the
     * key crypt.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "mail", "name",
      "crypt", "groups", "hashVersion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "bcrypt")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "groups")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "hashVersion")

    @Volatile
    private var constructorRef: Constructor<ApiSharedModeUser>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApiSharedModeUser").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiSharedModeUser {
        var id: String? = null
        var mail: String? = null
        var name: String? = null
        var bcrypt: String? = null
        var groups: List<String>? = null
        var hashVersion: Int? = null
        // Each cleared bit marks a defaulted constructor parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields reject an explicit JSON null here, while a key that never
                // appears is caught only after the object ends, when the constructor arguments are
                // built.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                    reader)
                1 -> mail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mail",
                    "mail", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                3 -> {
                    // An explicit null is kept and still clears the bit, so it overrides the
                    // default instead of falling back to it.
                    bcrypt = nullableStringAdapter.fromJson(reader)
                    // Bit 3 matches the fourth constructor parameter, bcrypt; groups clears bit 4
                    // and hashVersion bit 5. Example: if crypt and hashVersion are present, -1 and
                    // ~8 and ~32 give -41, so only groups takes its default.
                    mask0 = mask0 and 0xfffffff7u.toInt()
                }
                4 -> {
                    groups = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "groups", "groups", reader)
                    mask0 = mask0 and 0xffffffefu.toInt()
                }
                5 -> {
                    hashVersion = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdfu.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
        ApiSharedModeUser::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, List::class.java,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing mask and null fill the extra int and marker parameters of the defaults
        // constructor, which uses the mask to pick default values for the parameters whose bits
        // are still set.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            mail ?: throw Util.missingProperty("mail", "mail", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            bcrypt,
            groups,
            hashVersion,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiSharedModeUser?) {
        // A null value is rejected here rather than written as JSON null; callers that need
        // nullable output must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("mail")
        stringAdapter.toJson(writer, value.mail)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("crypt")
        nullableStringAdapter.toJson(writer, value.bcrypt)
        writer.name("groups")
        listOfStringAdapter.toJson(writer, value.groups)
        writer.name("hashVersion")
        nullableIntAdapter.toJson(writer, value.hashVersion)
        writer.endObject()
    }
}
