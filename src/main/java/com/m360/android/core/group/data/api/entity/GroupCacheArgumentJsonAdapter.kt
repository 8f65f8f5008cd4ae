/*
 * Converts between JSON and GroupCacheArgument through Moshi, using a list adapter for ids and a
 * boolean adapter for the flag. fromJson reads the two known names, skips any others, and records
 * in a bitmask whether returnVisibilityErrorJson was present. It then calls the default-arguments
 * constructor, which is looked up by reflection on first use and cached, so a missing flag takes
 * the class default of false. toJson writes both fields.
 */
package com.m360.android.core.group.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
internal class GroupCacheArgumentJsonAdapter(moshi: Moshi) : JsonAdapter<GroupCacheArgument>() {
  /**
   * Index 0 selects ids and index 1 selects returnVisibilityErrorJson in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ids", "returnVisibilityErrorJson")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "ids")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "returnVisibilityErrorJson")

  @Volatile
  private var constructorRef: Constructor<GroupCacheArgument>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GroupCacheArgument").append(')') }

  override fun fromJson(reader: JsonReader): GroupCacheArgument {
      var ids: List<String>? = null
      var returnVisibilityErrorJson = false
      // A cleared bit means the defaulted parameter was read from JSON
      var i = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
          // ids has no default, so it needs no mask bit: a null value throws here, and an absent
          // key throws when the object is built.
          0 -> ids = listOfStringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("ids", "ids", reader)
          1 -> {
            returnVisibilityErrorJson = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("returnVisibilityErrorJson",
                    "returnVisibilityErrorJson", reader)
            // Clears bit 1, the flag's parameter position. For example, input with only ids leaves
            // i at -1, so the constructor ignores the false placeholder and applies its default,
            // while an explicit false clears the bit and is passed through.
            i = i and 0xFFFFFFFD.toInt()
          }
        }
      }
      reader.endObject()
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GroupCacheArgument> = constructorRef ?:
          GroupCacheArgument::class.java.getDeclaredConstructor(List::class.java,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The trailing null fills the marker parameter that the default-arguments constructor
      // requires.
      return localConstructor.newInstance(
          ids ?: throw Util.missingProperty("ids", "ids", reader),
          returnVisibilityErrorJson,
          i,
          null
      )
  }

  override fun toJson(writer: JsonWriter, value: GroupCacheArgument?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ids")
    listOfStringAdapter.toJson(writer, value.ids)
    writer.name("returnVisibilityErrorJson")
    booleanAdapter.toJson(writer, value.returnVisibilityErrorJson)
    writer.endObject()
  }
}
