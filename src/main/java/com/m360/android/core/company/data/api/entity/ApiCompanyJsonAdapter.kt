/*
 * Converts an ApiCompany to and from its JSON object with Moshi, mapping keys such as "_id" and
 * "catalog" onto the Kotlin properties. fromJson walks the object once, hands each known key to a
 * per-type delegate adapter and skips unknown keys. It then builds the instance through a cached
 * reflective constructor. A bitmask records which defaulted parameters the JSON supplied, so the
 * constructor fills the rest with their defaults. toJson writes every property back under the same
 * keys.
 */
package com.m360.android.core.company.data.api.entity

import com.m360.android.core.company.core.entity.ApiSalesType
import com.m360.android.core.utils.api.entity.IdObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiCompanyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCompany>() {
    /**
     * Index order here is what selectName returns, so it must stay in step with the branches in
     * fromJson; adding a key means adding a branch with the matching index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id", "name", "salesType", "marketPlaceGroup", "appColor",
        "passwordRestrictions", "sso", "catalog",
    )

    /**
     * Shared by id and name, and both of them reject a JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableApiSalesTypeAdapter: JsonAdapter<ApiSalesType?> = moshi.adapter(ApiSalesType::class.java, emptySet(), "salesType")
    private val nullableIdObjectAdapter: JsonAdapter<IdObject?> = moshi.adapter(IdObject::class.java, emptySet(), "marketPlaceGroup")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "appColor")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "passwordRestrictions")
    private val nullableApiCompanySsoAdapter: JsonAdapter<ApiCompanySso?> = moshi.adapter(ApiCompanySso::class.java, emptySet(), "sso")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasCatalog")

    /**
     * Resolved on the first fromJson and reused after that; volatile so other threads see the
     * stored reference, and two concurrent lookups just find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ApiCompany>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ApiCompany)"

    override fun fromJson(reader: JsonReader): ApiCompany {
        var id: String? = null
        var name: String? = null
        var salesType: ApiSalesType? = null
        var marketPlaceGroup: IdObject? = null
        var appColor: String? = null
        var passwordRestrictions: Boolean? = null
        var sso: ApiCompanySso? = null
        var hasCatalog: Boolean? = false
        // Each parameter with a default keeps its bit set unless the JSON supplied a value for it
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A JSON null fails here, while a missing key is caught later when the constructor
                // arguments are built.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // Clearing the bit even for a JSON null keeps that null instead of the default; -1
                // and 0xFFFFFFFB leaves every bit set but bit 2, the third constructor parameter.
                2 -> { salesType = nullableApiSalesTypeAdapter.fromJson(reader); mask = mask and 0xFFFFFFFB.toInt() }
                3 -> marketPlaceGroup = nullableIdObjectAdapter.fromJson(reader)
                4 -> { appColor = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFEF.toInt() }
                5 -> { passwordRestrictions = nullableBooleanAdapter.fromJson(reader); mask = mask and 0xFFFFFFDF.toInt() }
                6 -> { sso = nullableApiCompanySsoAdapter.fromJson(reader); mask = mask and 0xFFFFFFBF.toInt() }
                // Unlike the other defaulted fields, catalog may be absent but not null.
                7 -> { hasCatalog = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasCatalog", "catalog", reader); mask = mask and 0xFFFFFF7F.toInt() }
            }
        }
        reader.endObject()
        var ctor = constructorRef
        if (ctor == null) {
            // Looks up the constructor Kotlin uses for default arguments: the eight property
            // types, then the int mask and the marker type.
            ctor = ApiCompany::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, ApiSalesType::class.java, IdObject::class.java,
                String::class.java, Boolean::class.javaObjectType, ApiCompanySso::class.java,
                Boolean::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = ctor
        }
        // The trailing null fills the marker slot.
        return ctor.newInstance(
            id ?: throw Util.missingProperty("id", "_id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            salesType, marketPlaceGroup, appColor, passwordRestrictions, sso, hasCatalog, mask, null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiCompany?) {
        // Nullable properties still go through their adapters, so whether a null key is written
        // depends on the writer's serializeNulls setting.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("_id"); stringAdapter.toJson(writer, value.id)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("salesType"); nullableApiSalesTypeAdapter.toJson(writer, value.salesType)
        writer.name("marketPlaceGroup"); nullableIdObjectAdapter.toJson(writer, value.marketPlaceGroup)
        writer.name("appColor"); nullableStringAdapter.toJson(writer, value.appColor)
        writer.name("passwordRestrictions"); nullableBooleanAdapter.toJson(writer, value.passwordRestrictions)
        writer.name("sso"); nullableApiCompanySsoAdapter.toJson(writer, value.sso)
        writer.name("catalog"); booleanAdapter.toJson(writer, value.hasCatalog)
        writer.endObject()
    }
}
