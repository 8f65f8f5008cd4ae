/*
 * Reads and writes ApiPrivacyPolicy JSON using Moshi. fromJson decodes the three known keys, skips
 * any others, and clears one mask bit for each known key it finds. The cached reflective
 * default-argument constructor then fills every absent property from its declared default. toJson
 * always writes all three keys.
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class ApiPrivacyPolicyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiPrivacyPolicy>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url",
      "isExplicitConsentRequired", "modifiedAt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isExplicitConsentRequired")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "modifiedAt")

  @Volatile
  private var constructorRef: Constructor<ApiPrivacyPolicy>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiPrivacyPolicy").append(')') }

  public override fun fromJson(reader: JsonReader): ApiPrivacyPolicy {
    var localUrl: String? = null
    var localIsExplicitConsentRequired: Boolean? = false
    var localModifiedAt: DateTime? = null
    // Bits 0, 1 and 2 map to url, isExplicitConsentRequired and modifiedAt. An empty object leaves
    // -1, so all three defaults apply. A body with only modifiedAt leaves 0xfffffffb, keeping the
    // defaults for url and the flag.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localUrl = nullableStringAdapter.fromJson(reader)
          // Unlike the other two keys, an explicit null url is accepted and stored as null.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          localIsExplicitConsentRequired = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
              "isExplicitConsentRequired", "isExplicitConsentRequired", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // A null for either non-null property fails at once. No missingProperty check follows,
          // because an absent key is covered by the defaults.
          localModifiedAt = dateTimeAdapter.fromJson(reader) ?: throw unexpectedNull("modifiedAt",
              "modifiedAt", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ApiPrivacyPolicy> = this.constructorRef ?:
        ApiPrivacyPolicy::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaPrimitiveType, DateTime::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // localModifiedAt can still be null here when its key was absent; the set bit 2 makes the
    // constructor ignore it and use the default.
    return localConstructor.newInstance(
        localUrl,
        localIsExplicitConsentRequired,
        localModifiedAt,
        mask,
        /* DefaultConstructorMarker */ null)
  }

  public override fun toJson(writer: JsonWriter, value: ApiPrivacyPolicy?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("isExplicitConsentRequired")
    booleanAdapter.toJson(writer, value.isExplicitConsentRequired)
    writer.name("modifiedAt")
    dateTimeAdapter.toJson(writer, value.modifiedAt)
    writer.endObject()
  }
}
