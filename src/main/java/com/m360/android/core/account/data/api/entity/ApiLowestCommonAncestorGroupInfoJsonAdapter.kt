/*
 * Converts between JSON objects with keys "_id", "name" and "privacyPolicy" and
 * ApiLowestCommonAncestorGroupInfo. fromJson requires "_id" to be present and non-null, reads the
 * other two as nullable values and skips unknown keys. It calls the constructor directly and
 * always passes name and privacyPolicy, so an absent key yields null, which equals their defaults.
 * toJson writes all three properties through the same adapters and rejects a null object.
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiLowestCommonAncestorGroupInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiLowestCommonAncestorGroupInfo>() {
    /**
     * Index order drives the when branches: 0 is "_id", 1 is "name" and 2 is "privacyPolicy".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "name", "privacyPolicy")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "name")

    /**
     * Reading the nested policy object is delegated to whatever adapter Moshi resolves for
     * ApiPrivacyPolicy.
     */
    private val nullableApiPrivacyPolicyAdapter: JsonAdapter<ApiPrivacyPolicy?> =
        moshi.adapter<ApiPrivacyPolicy?>(ApiPrivacyPolicy::class.java, emptySet(), "privacyPolicy")

    /**
     * 54 is the result's length: 21 characters for the prefix, 32 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("ApiLowestCommonAncestorGroupInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ApiLowestCommonAncestorGroupInfo {
        var id: String? = null
        var name: String? = null
        var privacyPolicy: ApiPrivacyPolicy? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "_id" throws at once; a later duplicate key overwrites an
                // earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
                // An explicit null and an absent key give the same result here: name stays null.
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> privacyPolicy = nullableApiPrivacyPolicyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws only if no "_id" key was read, and the error reports both the property name id
        // and the JSON key "_id".
        return ApiLowestCommonAncestorGroupInfo(
            id = id ?: throw Util.missingProperty("id", "_id", reader),
            name = name,
            privacyPolicy = privacyPolicy
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiLowestCommonAncestorGroupInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // id is written back under "_id", mirroring the key that fromJson reads.
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("privacyPolicy")
        nullableApiPrivacyPolicyAdapter.toJson(writer, value.privacyPolicy)
        writer.endObject()
    }
}
