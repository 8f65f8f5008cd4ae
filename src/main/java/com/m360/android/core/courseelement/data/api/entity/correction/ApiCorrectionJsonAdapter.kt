/*
 * Converts ApiCorrection to and from JSON with Moshi, using one delegate adapter per field type.
 * Reading walks the object once, keeps each recognised value in a local and clears that field's
 * bit in a mask. It then builds the object through Kotlin's default-argument constructor, which is
 * looked up once and cached in constructorRef. Writing emits all seven keys in a fixed order.
 */
package com.m360.android.core.courseelement.data.api.entity.correction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiCorrectionJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCorrection>() {
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiCorrection").append(')')
    }

  /**
   * The index that selectName returns follows this order, so 0 is success and 6 is areas; the when
   * branches and mask bits below depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "correction", "answer",
      "answers", "gaps", "list", "areas")

  /**
   * This adapter is shared by success and answer, and it reads a JSON null as a Kotlin null
   * instead of throwing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "correctionText")

  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "mcCorrection")

  private val nullableListOfApiGapAdapter: JsonAdapter<List<ApiGap>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiGap::class.java), emptySet(),
      "gapsCorrection")

  private val nullableListOfApiLinkerOrOrderCorrectionItemAdapter:
      JsonAdapter<List<ApiLinkerOrOrderCorrectionItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiLinkerOrOrderCorrectionItem::class.java), emptySet(), "linkerOrOrderCorrection")

  private val nullableListOfApiAreaCorrectionItemAdapter:
      JsonAdapter<List<ApiAreaCorrectionItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiAreaCorrectionItem::class.java),
      emptySet(), "areaCorrection")

  /**
   * The volatile field lets other threads see a published constructor, and a race between threads
   * only repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiCorrection>? = null

  public override fun fromJson(reader: JsonReader): ApiCorrection {
    var success: Boolean? = null
    var correctionText: String? = null
    var booleanCorrection: Boolean? = null
    var mcCorrection: List<Int>? = null
    var gapsCorrection: List<ApiGap>? = null
    var linkerOrOrderCorrection: List<ApiLinkerOrOrderCorrectionItem>? = null
    var areaCorrection: List<ApiAreaCorrectionItem>? = null
    // All bits start set, which means "use the default"; reading option i clears bit i, so only
    // the low seven bits matter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          // This clears bit 0 even for an explicit JSON null, so the field takes the parsed null
          // rather than its default, which is also null here.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          correctionText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          booleanCorrection = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          mcCorrection = nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          gapsCorrection = nullableListOfApiGapAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          linkerOrOrderCorrection = nullableListOfApiLinkerOrOrderCorrectionItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          areaCorrection = nullableListOfApiAreaCorrectionItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter types must match the default-argument constructor: the seven fields in
    // declaration order, then the Int mask and the marker type.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ApiCorrection> = this.constructorRef ?:
        ApiCorrection::class.java.getDeclaredConstructor(java.lang.Boolean::class.java,
        String::class.java, java.lang.Boolean::class.java, List::class.java, List::class.java,
        List::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For {"success":true,"areas":[]}, bits 0 and 6 are cleared, giving mask0 0xffffffbe, so the
    // five other fields take their defaults; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        success,
        correctionText,
        booleanCorrection,
        mcCorrection,
        gapsCorrection,
        linkerOrOrderCorrection,
        areaCorrection,
        mask0,
        null
    )
  }

  /**
   * Null fields still get a name call, but Moshi's writer drops that name unless serializeNulls is
   * enabled, so by default null fields are left out of the output.
   */
  public override fun toJson(writer: JsonWriter, value_: ApiCorrection?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.name("correction")
    nullableStringAdapter.toJson(writer, value_.correctionText)
    writer.name("answer")
    nullableBooleanAdapter.toJson(writer, value_.booleanCorrection)
    writer.name("answers")
    nullableListOfIntAdapter.toJson(writer, value_.mcCorrection)
    writer.name("gaps")
    nullableListOfApiGapAdapter.toJson(writer, value_.gapsCorrection)
    writer.name("list")
    nullableListOfApiLinkerOrOrderCorrectionItemAdapter.toJson(writer, value_.linkerOrOrderCorrection)
    writer.name("areas")
    nullableListOfApiAreaCorrectionItemAdapter.toJson(writer, value_.areaCorrection)
    writer.endObject()
  }
}
