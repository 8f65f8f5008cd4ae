/*
 * Converts ApiSharedModeGroup to and from JSON with the keys _id, pub, sys and name. fromJson
 * reads each known key into a local variable and clears a mask bit for each defaulted field it
 * saw. It passes the mask to the defaults constructor, so a missing pub or sys takes false or
 * null. _id and name are required: a JSON null throws unexpectedNull, and an absent key throws
 * missingProperty.
 */
package com.m360.android.core.offline.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
public class ApiSharedModeGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiSharedModeGroup>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "pub", "sys", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isPublic")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "sys")

  @Volatile
  private var constructorRef: Constructor<ApiSharedModeGroup>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ApiSharedModeGroup").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiSharedModeGroup {
    var id: String? = null
    // This is only a placeholder. When pub is absent, bit 1 stays set and the constructor
    // substitutes the declared default instead of this value.
    var isPublic: Boolean = false
    var sys: String? = null
    var name: String? = null
    // Bit 1 tracks pub and bit 2 tracks sys; bits 0 and 3 are never cleared. For example,
    // {"_id":"g","name":"n","sys":null} gives -1 and 0xfffffffb = 0xfffffffb, so sys keeps the
    // given null and pub falls back to false.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        }
        1 -> {
          // A JSON null for pub is rejected; only an absent key leads to the default.
          isPublic = (booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isPublic", "pub", reader)).also {
            mask = mask and 0xfffffffd.toInt()
          }
        }
        2 -> {
          sys = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor is looked up by reflection on first use and cached in constructorRef. Its
    // trailing Int and marker parameters take the mask and the defaults-constructor marker.
    val localConstructor: Constructor<ApiSharedModeGroup> = this.constructorRef ?:
        ApiSharedModeGroup::class.java.getDeclaredConstructor(String::class.java,
         Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "_id", reader),
        isPublic,
        sys,
        name ?: throw Util.missingProperty("name", "name", reader),
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiSharedModeGroup?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("pub")
    booleanAdapter.toJson(writer, value.isPublic)
    writer.name("sys")
    nullableStringAdapter.toJson(writer, value.sys)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
