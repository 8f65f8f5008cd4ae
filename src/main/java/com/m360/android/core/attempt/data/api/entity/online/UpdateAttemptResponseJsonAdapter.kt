/*
 * Reads and writes UpdateAttemptResponse as a JSON object with one int field, progress. Reading
 * records presence in a bit mask and passes the value and mask to a reflected defaults
 * constructor, so a missing progress takes the class default of 0. Writing always emits progress.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateAttemptResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateAttemptResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("progress")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "progress")

  /**
   * Resolved once and reused on later reads. Being volatile, a stored constructor is visible
   * across threads.
   */
  @Volatile
  private var constructorRef: Constructor<UpdateAttemptResponse>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UpdateAttemptResponse").append(')') }

  override fun fromJson(reader: JsonReader): UpdateAttemptResponse {
    // Placeholder that is used only while bit 0 stays set. In that case the constructor
    // substitutes its own default.
    var progress: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws. For example, {"progress":42} sets progress to 42 and mask0 to -2,
          // while {} keeps mask0 at -1 and yields progress 0.
          progress = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("progress", "progress", reader)
          // Clear the default bit: the value was present in the JSON
          mask0 = mask0 and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    // The constructor takes the primitive int value, the int mask and the marker, and the marker
    // is passed as null.
    val localConstructor: Constructor<UpdateAttemptResponse> = this.constructorRef ?:
        UpdateAttemptResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      progress,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdateAttemptResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("progress")
    intAdapter.toJson(writer, value.progress)
    writer.endObject()
  }
}
