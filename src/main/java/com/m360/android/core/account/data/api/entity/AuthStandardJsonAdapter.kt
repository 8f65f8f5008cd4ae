/*
 * Converts AuthStandard to and from JSON. fromJson collects login and password as required strings
 * and mobile as an optional boolean. It tracks in a mask whether mobile was present, so that the
 * reflectively found constructor can apply its default of true otherwise. The constructor is
 * cached in constructorRef after its first lookup. toJson always writes all three keys, including
 * the password.
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AuthStandardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthStandard>() {
    private val options: JsonReader.Options = JsonReader.Options.of("login", "password",
            "mobile")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "login")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "mobile")

    @Volatile
    private var constructorRef: Constructor<AuthStandard>? = null

    /**
     * 34 is 21 for the prefix, 12 for AuthStandard and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(34).append("GeneratedJsonAdapter(").append("AuthStandard")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): AuthStandard {
        var login: String? = null
        var password: String? = null
        // This false is never used when the key is absent, because bit 2 stays set and the
        // constructor supplies true.
        var mobile: Boolean = false
        // Each set bit marks a parameter that keeps its default value
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> login = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("login",
                        "login", reader)

                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)

                2 -> {
                    mobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile",
                            "mobile", reader)
                    // 4294967291 is 0xFFFFFFFB, -5 as an Int, so the AND clears only bit 2, the
                    // third parameter mobile.
                    mask = mask and 4294967291L.toInt()
                }
            }
        }
        reader.endObject()
        // The signature adds the Int mask and the marker type after the three declared parameters;
        // @Volatile makes a cached value visible across threads.
        val localConstructor: Constructor<AuthStandard> = this.constructorRef ?:
                AuthStandard::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }

        // null fills the marker slot; login and password must both have appeared in the JSON.
        return localConstructor.newInstance(
                login ?: throw Util.missingProperty("login", "login", reader),
                password ?: throw Util.missingProperty("password", "password", reader),
                mobile, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthStandard?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("login")
        stringAdapter.toJson(writer, value.login)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("mobile")
        booleanAdapter.toJson(writer, value.mobile)
        writer.endObject()
    }
}
