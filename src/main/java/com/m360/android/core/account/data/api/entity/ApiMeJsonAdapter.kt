/*
 * Converts account JSON to and from ApiMe using Moshi. fromJson matches each key to an index in
 * options and decodes its value with one of the delegate adapters held as fields. For each
 * defaulted property it sees, it clears a mask bit. After the object closes, it checks the
 * required properties and builds ApiMe through a cached reflective default-argument constructor.
 * toJson writes all eleven keys in a fixed order.
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class ApiMeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiMe>() {
  /**
   * Key order fixes the indices that selectName returns in fromJson, so adding or reordering keys
   * means renumbering the when branches. Several keys differ from the property names, such as
   * groups for groupIds and crypt for bcrypt.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id",
      "companies", "hashVersion", "groups", "mail", "name", "crypt", "defaultPw", "fromSSO",
      "LCAGroupInfo", "agreedToPrivacyPolicyAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "companies")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "hashVersion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bcrypt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "defaultPassword")

  private val nullableApiLowestCommonAncestorGroupInfoAdapter:
      JsonAdapter<ApiLowestCommonAncestorGroupInfo?> =
      moshi.adapter(ApiLowestCommonAncestorGroupInfo::class.java, emptySet(),
      "lowestCommonAncestorGroupInfo")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "agreedToPrivacyPolicyAt")

  /**
   * Filled on the first decode and reused, so the reflective lookup runs once; it is volatile so
   * that a reference stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<ApiMe>? = null

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("ApiMe").append(')') }

  public override fun fromJson(reader: JsonReader): ApiMe {
    var localId: String? = null
    var localCompanies: List<String>? = null
    var localHashVersion: Int? = null
    var localGroupIds: List<String>? = null
    var localMail: String? = null
    var localName: String? = null
    var localBcrypt: String? = null
    var localDefaultPassword: Boolean? = false
    var localFromSSO: Boolean? = false
    var localLowestCommonAncestorGroupInfo: ApiLowestCommonAncestorGroupInfo? = null
    var localAgreedToPrivacyPolicyAt: DateTime? = null
    // A set bit i makes Kotlin's default-argument constructor use the default of parameter i, and
    // each branch for a defaulted property clears its bit. A body whose only such key is
    // hashVersion leaves 0xfffffffb, so defaultPassword, fromSSO, LCAGroupInfo and
    // agreedToPrivacyPolicyAt take their defaults.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present but null fails here via unexpectedNull, and an absent key fails
          // later via missingProperty. A repeated key overwrites the earlier value.
          localId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "_id",
              reader)
        }
        1 -> {
          localCompanies = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
              "companies", "companies", reader)
        }
        2 -> {
          localHashVersion = nullableIntAdapter.fromJson(reader)
          // Clearing bit 2 even for a null value makes an explicit null win over the default.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          localGroupIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
              "groupIds", "groups", reader)
        }
        4 -> {
          localMail = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mail", "mail",
              reader)
        }
        5 -> {
          localName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
              reader)
        }
        6 -> {
          // No bit is cleared for crypt, so when the key is absent the constructor receives null.
          localBcrypt = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          localDefaultPassword = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
              "defaultPassword", "defaultPw", reader)
          // When this bit stays set, the false assigned at the start is ignored in favour of the
          // declared default.
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          localFromSSO = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("fromSSO",
              "fromSSO", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          localLowestCommonAncestorGroupInfo =
              nullableApiLowestCommonAncestorGroupInfoAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          localAgreedToPrivacyPolicyAt = nullableDateTimeAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName gives -1 for names outside options. Skipping the whole value, however
          // nested, leaves the reader on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ApiMe> = this.constructorRef ?:
        ApiMe::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        Int::class.javaObjectType, List::class.java, String::class.java, String::class.java,
        String::class.java, Boolean::class.java, Boolean::class.java,
        ApiLowestCommonAncestorGroupInfo::class.java, DateTime::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Required properties are checked only after the whole object is read, in parameter order. The
    // trailing mask and null fill the extra parameters of the default-argument constructor.
    return localConstructor.newInstance(
        localId ?: throw missingProperty("id", "_id", reader),
        localCompanies ?: throw missingProperty("companies", "companies", reader),
        localHashVersion,
        localGroupIds ?: throw missingProperty("groupIds", "groups", reader),
        localMail ?: throw missingProperty("mail", "mail", reader),
        localName ?: throw missingProperty("name", "name", reader),
        localBcrypt,
        localDefaultPassword,
        localFromSSO,
        localLowestCommonAncestorGroupInfo,
        localAgreedToPrivacyPolicyAt,
        mask,
        /* DefaultConstructorMarker */ null)
  }

  /**
   * A null ApiMe is rejected, so nullable values must go through nullSafe. Keys are written with
   * their JSON names, not the property names.
   */
  public override fun toJson(writer: JsonWriter, value: ApiMe?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("companies")
    listOfStringAdapter.toJson(writer, value.companies)
    writer.name("hashVersion")
    nullableIntAdapter.toJson(writer, value.hashVersion)
    writer.name("groups")
    listOfStringAdapter.toJson(writer, value.groupIds)
    writer.name("mail")
    stringAdapter.toJson(writer, value.mail)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("crypt")
    nullableStringAdapter.toJson(writer, value.bcrypt)
    writer.name("defaultPw")
    booleanAdapter.toJson(writer, value.defaultPassword)
    writer.name("fromSSO")
    booleanAdapter.toJson(writer, value.fromSSO)
    writer.name("LCAGroupInfo")
    nullableApiLowestCommonAncestorGroupInfoAdapter.toJson(writer,
        value.lowestCommonAncestorGroupInfo)
    writer.name("agreedToPrivacyPolicyAt")
    nullableDateTimeAdapter.toJson(writer, value.agreedToPrivacyPolicyAt)
    writer.endObject()
  }
}
