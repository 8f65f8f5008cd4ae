/*
 * Converts ApiAreaCorrectionItem to and from a JSON object with Moshi's streaming reader and
 * writer. Reading matches each key against a fixed option list, decodes it with one shared float
 * adapter into a nullable local, and builds the item only once all four fields were seen. Writing
 * emits the same four keys in the same order, and unknown keys are skipped when reading.
 */
package com.m360.android.core.courseelement.data.api.entity.correction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiAreaCorrectionItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiAreaCorrectionItem>() {
  /**
   * The capacity of 43 equals the length of the built string, so the builder never grows.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiAreaCorrectionItem").append(')')
    }

  /**
   * The position of each name is the index that selectName returns, so branch 0 is x and branch 3
   * is height; reordering this list without reordering the branches would store values in the
   * wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "width", "height")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "x")

  public override fun fromJson(reader: JsonReader): ApiAreaCorrectionItem {
    var x: Float? = null
    var y: Float? = null
    var width: Float? = null
    var height: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one, and a null result throws
        // instead of leaving the field unset.
        0 -> x = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        1 -> y = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        2 -> width = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        3 -> height = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object is still null here and throws a missing-property error, so
    // {"x":1,"y":2,"width":3} fails on height.
    return ApiAreaCorrectionItem(
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiAreaCorrectionItem?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    floatAdapter.toJson(writer, value_.x)
    writer.name("y")
    floatAdapter.toJson(writer, value_.y)
    writer.name("width")
    floatAdapter.toJson(writer, value_.width)
    writer.name("height")
    floatAdapter.toJson(writer, value_.height)
    writer.endObject()
  }
}
