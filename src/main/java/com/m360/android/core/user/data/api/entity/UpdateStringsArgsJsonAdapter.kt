/*
 * Moshi adapter that turns a JSON object into UpdateStringsArgs and back. fromJson loops over the
 * object's names and maps each known one through the options table to a local variable. It reads
 * that value with one shared String adapter, skips unknown names, and builds the args once the
 * object closes. toJson writes all eight keys in a fixed order.
 */
package com.m360.android.core.user.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateStringsArgsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateStringsArgs>() {
  /**
   * Order sets the indices: selectName gives 0 for firstName up to 7 for linkedIn, matching the
   * when branches below, so both must change together.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "firstName",
      "lastName",
      "description",
      "job",
      "organization",
      "phone",
      "twitter",
      "linkedIn"
    )

  /**
   * One String adapter, looked up once, is reused for all eight fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
    String::class.java,
    emptySet(),
    "firstName"
  )

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("UpdateStringsArgs").append(')')
  }

  override fun fromJson(reader: JsonReader): UpdateStringsArgs {
    var firstName: String? = null
    var lastName: String? = null
    var description: String? = null
    var job: String? = null
    var organization: String? = null
    var phone: String? = null
    var twitter: String? = null
    var linkedIn: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here: a JSON null or a missing key leaves the field null. A
        // repeated key keeps its last value, e.g. {"job":"a","job":"b"} gives job b.
        0 -> firstName = stringAdapter.fromJson(reader)
        1 -> lastName = stringAdapter.fromJson(reader)
        2 -> description = stringAdapter.fromJson(reader)
        3 -> job = stringAdapter.fromJson(reader)
        4 -> organization = stringAdapter.fromJson(reader)
        5 -> phone = stringAdapter.fromJson(reader)
        6 -> twitter = stringAdapter.fromJson(reader)
        7 -> linkedIn = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateStringsArgs(
      firstName = firstName,
      lastName = lastName,
      description = description,
      job = job,
      organization = organization,
      phone = phone,
      twitter = twitter,
      linkedIn = linkedIn,
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdateStringsArgs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, and each value goes through the String adapter whether it is null or
    // not.
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("job")
    stringAdapter.toJson(writer, value.job)
    writer.name("organization")
    stringAdapter.toJson(writer, value.organization)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("twitter")
    stringAdapter.toJson(writer, value.twitter)
    writer.name("linkedIn")
    stringAdapter.toJson(writer, value.linkedIn)
    writer.endObject()
  }
}
