/*
 * Converts ApiSso objects to and from JSON objects with Moshi. fromJson reads the known keys
 * through the options table and hands each value to a per-type adapter. It records in a bit mask
 * which optional parameters were present, then builds the object through a reflectively found
 * constructor that applies defaults for the rest. That constructor is looked up on first use and
 * cached in constructorRef. toJson writes all six keys in a fixed order.
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSsoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiSso>() {
    /**
     * The index order here matches the branches in fromJson; selectName returns the matching
     * position, or -1 for an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groupId", "groupName",
            "type", "groupSubdomain", "identityProviderUrl", "mixed")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "groupId")

    private val sSOTypeAdapter: JsonAdapter<SSOType> = moshi.adapter(SSOType::class.java, emptySet(),
            "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "groupSubdomain")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isMixed")

    @Volatile
    private var constructorRef: Constructor<ApiSso>? = null

    /**
     * Capacity 28 is the exact length: 21 for the prefix, 6 for ApiSso and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(28).append("GeneratedJsonAdapter(").append("ApiSso").append(')').toString()

    override fun fromJson(reader: JsonReader): ApiSso {
        var groupId: String? = null
        var groupName: String? = null
        var type: SSOType? = null
        var groupSubdomain: String? = null
        var identityProviderUrl: String? = null
        // This value is only a placeholder: when the key is absent its bit stays set and the
        // constructor substitutes its default.
        var isMixed: Boolean = false
        // Each set bit marks a parameter that keeps its default value
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails here, while a missing key fails
                // later at construction.
                0 -> groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                1 -> groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupName", "groupName", reader)
                2 -> type = sSOTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> {
                    groupSubdomain = nullableStringAdapter.fromJson(reader)
                    // 4294967287 is 0xFFFFFFF7, which toInt makes -9, so the AND clears only bit 3
                    // and marks the fourth parameter as supplied.
                    mask = mask and 4294967287L.toInt()
                }
                4 -> {
                    identityProviderUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identityProviderUrl", "identityProviderUrl", reader)
                    mask = mask and 4294967279L.toInt()
                }
                5 -> {
                    isMixed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMixed", "mixed", reader)
                    mask = mask and 4294967263L.toInt()
                }
            }
        }
        reader.endObject()
        // The trailing Int and marker types select the constructor that accepts the default mask;
        // if two threads race, each may perform the lookup.
        val localConstructor: Constructor<ApiSso> = this.constructorRef ?:
                ApiSso::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        SSOType::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }

        // The final null fills the marker parameter, and required values missing from the JSON
        // throw missingProperty here.
        return localConstructor.newInstance(groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
                groupName ?: throw Util.missingProperty("groupName", "groupName", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                groupSubdomain, identityProviderUrl, isMixed,
                mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiSso?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("groupId")
            stringAdapter.toJson(writer, value.groupId)
            name("groupName")
            stringAdapter.toJson(writer, value.groupName)
            name("type")
            sSOTypeAdapter.toJson(writer, value.type)
            name("groupSubdomain")
            // groupSubdomain may be null and is then written as a JSON null, unlike the other
            // strings.
            nullableStringAdapter.toJson(writer, value.groupSubdomain)
            name("identityProviderUrl")
            stringAdapter.toJson(writer, value.identityProviderUrl)
            // The key is mixed although the property is isMixed, matching the name read in
            // fromJson.
            name("mixed")
            booleanAdapter.toJson(writer, value.isMixed)
            endObject()
        }
    }
}
