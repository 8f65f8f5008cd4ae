/*
 * Moshi adapter that turns a JSON object into UpdatePortraitArgs and back. fromJson matches each
 * name against the prebuilt options and reads the image value with a String adapter fetched once
 * at construction. It skips unknown keys, and toJson writes the single image key.
 */
package com.m360.android.core.user.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdatePortraitArgsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdatePortraitArgs>() {
  /**
   * selectName returns 0 for image and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
    String::class.java,
    emptySet(),
    "image"
  )

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("UpdatePortraitArgs").append(')')
  }

  override fun fromJson(reader: JsonReader): UpdatePortraitArgs {
    var image: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for image throws here instead of being kept.
        0 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "image", "image", reader
        )
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, image is still null and this throws, e.g. {} fails.
    return UpdatePortraitArgs(
      image = image ?: throw Util.missingProperty("image", "image", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdatePortraitArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.endObject()
  }
}
