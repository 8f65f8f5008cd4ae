/*
 * Converts ApiMedia objects to and from JSON with Moshi. One delegate adapter per field type is
 * built from the given Moshi when the adapter is created, and both fromJson and toJson send every
 * field through these delegates. fromJson accepts keys in any order and records which optional
 * fields it saw in a bitmask. It then builds the ApiMedia through the constructor Kotlin generates
 * for default arguments, found by reflection and cached in a field. toJson writes every property
 * back under the same JSON names in a fixed order.
 */
package com.m360.android.core.courseelement.data.api.entity

import com.m360.android.core.courseelement.core.entity.ApiMedia360Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

/**
 * All delegate adapters are requested from moshi while this object is constructed, so type lookups
 * happen once per adapter instance rather than on every parse.
 */
@Suppress("FunctionName", "PrivatePropertyName", "LocalVariableName", "RedundantVisibilityModifier", "PropertyName", "RedundantSemicolon", "FunctionName", "FunctionName", "SpellCheckingInspection", "UnnecessaryOptInAnnotation") public class ApiMediaJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMedia>() {
  /**
   * The order of these names sets the index that selectName returns. It must stay aligned with the
   * branches in fromJson and the mask bit each branch clears, because inserting a name shifts
   * every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "author", "name",
      "modifiedAt", "media", "company", "type", "self", "extension", "startTime", "endTime",
      "thumbnail", "url", "bitrateMobile", "convertedToPDF", "formats")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "author")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "modifiedAt")

  private val apiMedia360TypeAdapter: JsonAdapter<ApiMedia360Type> =
      moshi.adapter(ApiMedia360Type::class.java, emptySet(), "mediaType")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "videoStartTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "convertedToPdf")

  /**
   * List<String> is requested through a parameterized Type because a plain List class token would
   * lose the String element type.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "formats")

  @Volatile
  private var constructorRef: Constructor<ApiMedia>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ApiMedia").append(')') }

  override fun fromJson(reader: JsonReader): ApiMedia {
    var id: String? = null
    var author: String? = null
    var name: String? = null
    var modifiedAt: DateTime? = null
    var linkedMedia: String? = null
    var company: String? = null
    var mediaType: ApiMedia360Type? = null
    var self: String? = null
    var extension: String? = null
    var videoStartTime: Int? = null
    var videoEndTime: Int? = null
    var thumbnail: String? = null
    var url: String? = null
    var bitrateMobile: String? = null
    // Starts false only because the primitive cannot be null. The mask bit, not this value, tells
    // the constructor whether the JSON supplied the field.
    var convertedToPdf: Boolean = false
    var formats: List<String>? = null
    // Bit i is cleared once constructor parameter i has been read, so its default is not applied
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index in options, or -1 for a key that is not listed
      // there.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // id, company and mediaType clear no mask bit because their parameters have no default. An
        // explicit JSON null throws here, while a missing key is reported after the loop.
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        }
        1 -> {
          author = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          modifiedAt = nullableDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          linkedMedia = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          company = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("company",
              "company", reader)
        }
        6 -> {
          mediaType = apiMedia360TypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("mediaType", "type", reader)
        }
        7 -> {
          self = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          extension = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          videoStartTime = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          videoEndTime = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          thumbnail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          bitrateMobile = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        // Unlike the other optional fields, convertedToPDF rejects an explicit null, since the
        // primitive parameter cannot hold one. Omitting the key still lets its default apply.
        14 -> {
          convertedToPdf = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("convertedToPdf", "convertedToPDF", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          formats = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
      }
    }
    reader.endObject()
    // The requested signature is the 16 properties in declaration order, followed by an Int mask
    // and a marker type. This matches the synthetic constructor Kotlin emits for parameters with
    // default values.
    val localConstructor = constructorRef
        ?: ApiMedia::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, DateTime::class.java, String::class.java, String::class.java,
        ApiMedia360Type::class.java, String::class.java, String::class.java,
        Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Example: JSON holding only _id, company and type leaves mask0 at -1, so every defaultable
    // parameter takes its declared default. A key that is present but null clears its bit, and
    // null is passed in place of the default.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "_id", reader),
        author,
        name,
        modifiedAt,
        linkedMedia,
        company ?: throw Util.missingProperty("company", "company", reader),
        mediaType ?: throw Util.missingProperty("mediaType", "type", reader),
        self,
        extension,
        videoStartTime,
        videoEndTime,
        thumbnail,
        url,
        bitrateMobile,
        convertedToPdf,
        formats,
        mask0,
        null
    )
  }

  /**
   * A null value throws instead of writing JSON null. Callers that need null output wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ApiMedia?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written under the same JSON names that fromJson reads, and null properties
    // are passed to the delegate adapters unchanged.
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("author")
    nullableStringAdapter.toJson(writer, value.author)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("modifiedAt")
    nullableDateTimeAdapter.toJson(writer, value.modifiedAt)
    writer.name("media")
    nullableStringAdapter.toJson(writer, value.linkedMedia)
    writer.name("company")
    stringAdapter.toJson(writer, value.company)
    writer.name("type")
    apiMedia360TypeAdapter.toJson(writer, value.mediaType)
    writer.name("self")
    nullableStringAdapter.toJson(writer, value.self)
    writer.name("extension")
    nullableStringAdapter.toJson(writer, value.extension)
    writer.name("startTime")
    nullableIntAdapter.toJson(writer, value.videoStartTime)
    writer.name("endTime")
    nullableIntAdapter.toJson(writer, value.videoEndTime)
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value.thumbnail)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("bitrateMobile")
    nullableStringAdapter.toJson(writer, value.bitrateMobile)
    writer.name("convertedToPDF")
    booleanAdapter.toJson(writer, value.convertedToPdf)
    writer.name("formats")
    nullableListOfStringAdapter.toJson(writer, value.formats)
    writer.endObject()
  }
}
