/*
 * Reads and writes ApiCatalogGroup through Moshi, building the object with the class's defaults
 * constructor so that omitted optional keys get their Kotlin default values. fromJson records in a
 * bit mask which optional keys were present. It then passes the collected values and the mask to
 * that constructor, which it looks up by reflection once and caches.
 */
package com.m360.android.core.training.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiCatalogGroupJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCatalogGroup>() {
  /**
   * Volatile makes a constructor cached by one thread visible to other threads; if two threads
   * race on the first call, each does the lookup and either result may be stored.
   */
  @Volatile
  private var constructorRef: Constructor<ApiCatalogGroup>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("_id", "name", "library")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableLibraryAdapter: JsonAdapter<ApiCatalogGroup.Library?> =
      moshi.adapter(ApiCatalogGroup.Library::class.java, emptySet(), "library")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ApiCatalogGroup").append(')') }

  public override fun fromJson(reader: JsonReader): ApiCatalogGroup {
    var id: String? = null
    var name: String? = null
    var library: ApiCatalogGroup.Library? = null
    // Each set bit tells the defaults constructor to use the default for that parameter, with bit
    // 1 for name and bit 2 for library. For example, {"_id":"a","library":null} clears only bit 2,
    // giving 0xfffffffb, so name takes its default and library is passed as an explicit null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _id is the only key that may be neither null nor missing.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          library = nullableLibraryAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ApiCatalogGroup> = this.constructorRef ?:
        ApiCatalogGroup::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        ApiCatalogGroup.Library::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter of the defaults constructor.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "_id", reader),
        name,
        library,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: ApiCatalogGroup?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("library")
    nullableLibraryAdapter.toJson(writer, value.library)
    writer.endObject()
  }
}
