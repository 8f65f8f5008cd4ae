/*
 * Converts StartHeartbeatArgs to and from a JSON object with one boolean field, createNewTimelog.
 * Reading stores the parsed value and a bit mask. It then builds the object through a reflected
 * constructor that takes the value, the mask and a marker, so an absent field falls back to the
 * class's own default. Writing always emits the field.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StartHeartbeatArgsJsonAdapter(moshi: Moshi) : JsonAdapter<StartHeartbeatArgs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("createNewTimelog")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "createNewTimelog")

  /**
   * Looked up on the first read and reused after that. Being volatile, a stored reference is
   * visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<StartHeartbeatArgs>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StartHeartbeatArgs").append(')') }

  override fun fromJson(reader: JsonReader): StartHeartbeatArgs {
    // This false is only a placeholder. If the field never appears, bit 0 stays set and the
    // constructor uses its own default instead.
    var createNewTimelog: Boolean? = false
    // All bits set (-1) means every parameter takes its default, and bit 0 stands for
    // createNewTimelog. When the field is read, the mask becomes -2 (binary ...1110), so the
    // parsed value is kept.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown names are skipped together with their values, so extra fields never fail the
          // read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected here rather than treated as absent.
          createNewTimelog = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("createNewTimelog", "createNewTimelog", reader)
          // Clear the default bit: the value was present in the JSON
          mask0 = mask0 and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    // Resolves the constructor that takes a primitive boolean, an int mask and the marker type.
    // Null is passed in the marker's place below.
    val localConstructor: Constructor<StartHeartbeatArgs> = this.constructorRef ?:
        StartHeartbeatArgs::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      createNewTimelog,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: StartHeartbeatArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createNewTimelog")
    booleanAdapter.toJson(writer, value.createNewTimelog)
    writer.endObject()
  }
}
