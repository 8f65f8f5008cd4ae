/*
 * Reads and writes ApiCourse objects as JSON with Moshi, mapping wire names such as _id, elements
 * and scorm onto the class's properties. fromJson walks the object once, matching each name
 * against options by index, handing each value to a per-type adapter taken from Moshi at
 * construction, and clearing one bit of a mask for each field seen. After endObject it builds the
 * result through ApiCourse's Kotlin default-argument constructor, found by reflection once and
 * cached in constructorRef, so absent fields get the class defaults. toJson writes the same
 * fifteen fields back under the same wire names.
 */
package com.m360.android.core.course.data.api.entity

import com.m360.android.core.program.core.entity.ApiSkill
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class ApiCourseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCourse>() {
  /**
   * The index of each name here is its branch number in fromJson's when, and branches 1 to 14 also
   * use it as their mask bit, so reordering or inserting names means renumbering both. These are
   * wire names: _id, elements and scorm feed id, notFilteredElements and scormSummary.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "_id",
          "elements",
          "stats",
          "offlinedAt",
          "author",
          "name",
          "skills",
          "externalContent",
          "mainMedia",
          "description",
          "socialDiscussionDisabled",
          "canBeOffline",
          "scorm",
          "mobileFriendly",
          "courseDuration",
      )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableListOfApiElementSummaryAdapter:
      JsonAdapter<List<ApiElementSummary>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ApiElementSummary::class.java), emptySet(), "notFilteredElements")

  private val nullableApiStatsAdapter: JsonAdapter<ApiStats?> = moshi.adapter(ApiStats::class.java,
      emptySet(), "stats")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "offlinedAt")

  /**
   * Shared by author, name, mainMedia and description, which are all nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "author")

  private val nullableListOfApiSkillAdapter: JsonAdapter<List<ApiSkill>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiSkill::class.java),
      emptySet(), "skills")

  private val nullableApiExternalContentAdapter: JsonAdapter<ApiExternalContent?> =
      moshi.adapter(ApiExternalContent::class.java, emptySet(), "externalContent")

  /**
   * Shared by socialDiscussionDisabled, canBeOffline and mobileFriendly.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "socialDiscussionDisabled")

  private val nullableApiScormSummaryAdapter: JsonAdapter<ApiScormSummary?> =
      moshi.adapter(ApiScormSummary::class.java, emptySet(), "scormSummary")

  /**
   * javaObjectType asks Moshi for the boxed Integer adapter, which accepts JSON null, unlike the
   * primitive int one.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "courseDuration")

  /**
   * Caches ApiCourse's default-argument constructor after the first fromJson call. Volatile makes
   * the stored reference visible to other threads, and concurrent first calls may each look it up
   * and store it, which only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiCourse>? = null

  /**
   * 31 is the exact length of GeneratedJsonAdapter(ApiCourse): 21 + 9 + 1 characters.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ApiCourse").append(')') }

  /**
   * Names not in options are skipped, and a repeated name overwrites the earlier value. A missing
   * _id, or a null _id or Boolean, throws before any object is built.
   */
  override fun fromJson(reader: JsonReader): ApiCourse {
    var id: String? = null
    var notFilteredElements: List<ApiElementSummary>? = null
    var stats: ApiStats? = null
    var offlinedAt: DateTime? = null
    var author: String? = null
    var name: String? = null
    var skills: List<ApiSkill>? = null
    var externalContent: ApiExternalContent? = null
    var mainMedia: String? = null
    var description: String? = null
    // These false values are placeholders. While a Boolean's mask bit stays set, the constructor
    // ignores the value passed and uses ApiCourse's own default.
    var socialDiscussionDisabled: Boolean = false
    var canBeOffline: Boolean = false
    var scormSummary: ApiScormSummary? = null
    var mobileFriendly: Boolean = false
    var courseDuration: Int? = null
    // With every bit set, every parameter takes its default. Each branch below clears only its own
    // bit, so a field present in the JSON, even as null, overrides the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // This branch clears no mask bit. An explicit null is rejected here by unexpectedNull,
          // and an absent _id is caught after the loop by missingProperty.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        }
        1 -> {
          // Example: JSON holding only _id and elements ends with mask0 = -1 and ~(1 shl 1) =
          // 0xfffffffd. Only notFilteredElements takes the read value, and every other
          // mask-tracked parameter uses its default.
          notFilteredElements = nullableListOfApiElementSummaryAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null for stats still clears the bit, so the object gets null rather than
          // ApiCourse's default for stats.
          stats = nullableApiStatsAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          offlinedAt = nullableDateTimeAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          author = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          name = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          skills = nullableListOfApiSkillAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          externalContent = nullableApiExternalContentAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          mainMedia = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          description = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // A JSON null for a Boolean field throws instead of falling back to the default. Only an
          // absent field keeps the default.
          socialDiscussionDisabled = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("socialDiscussionDisabled", "socialDiscussionDisabled",
              reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          canBeOffline = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("canBeOffline", "canBeOffline", reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          scormSummary = nullableApiScormSummaryAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 12).inv()
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          mobileFriendly = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("mobileFriendly", "mobileFriendly", reader)
          // $mask = $mask and (1 shl 13).inv()
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          courseDuration = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 14).inv()
          mask0 = mask0 and 0xffffbfff.toInt()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    val localConstructor = constructorRef ?:
        ApiCourse::class.java.getDeclaredConstructor(String::class.java,
        List::class.java, ApiStats::class.java, DateTime::class.java, String::class.java,
        String::class.java, List::class.java, ApiExternalContent::class.java, String::class.java,
        String::class.java, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, ApiScormSummary::class.java,
        Boolean::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      constructorRef = it
    }
    // Arguments follow the same order as the parameter types looked up. mask0 tells the
    // constructor which ones to replace with defaults, and the marker is passed as null.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "_id", reader),
        notFilteredElements,
        stats,
        offlinedAt,
        author,
        name,
        skills,
        externalContent,
        mainMedia,
        description,
        socialDiscussionDisabled,
        canBeOffline,
        scormSummary,
        mobileFriendly,
        courseDuration,
        mask0,
        /* DefaultConstructorMarker */ null)
  }

  /**
   * Writes all fifteen fields under their wire names, in options order. Null values go through the
   * nullable adapters, and the writer's serializeNulls setting decides whether they appear. A null
   * ApiCourse throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ApiCourse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("elements")
    nullableListOfApiElementSummaryAdapter.toJson(writer, value.notFilteredElements)
    writer.name("stats")
    nullableApiStatsAdapter.toJson(writer, value.stats)
    writer.name("offlinedAt")
    nullableDateTimeAdapter.toJson(writer, value.offlinedAt)
    writer.name("author")
    nullableStringAdapter.toJson(writer, value.author)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("skills")
    nullableListOfApiSkillAdapter.toJson(writer, value.skills)
    writer.name("externalContent")
    nullableApiExternalContentAdapter.toJson(writer, value.externalContent)
    writer.name("mainMedia")
    nullableStringAdapter.toJson(writer, value.mainMedia)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("socialDiscussionDisabled")
    booleanAdapter.toJson(writer, value.socialDiscussionDisabled)
    writer.name("canBeOffline")
    booleanAdapter.toJson(writer, value.canBeOffline)
    writer.name("scorm")
    nullableApiScormSummaryAdapter.toJson(writer, value.scormSummary)
    writer.name("mobileFriendly")
    booleanAdapter.toJson(writer, value.mobileFriendly)
    writer.name("courseDuration")
    nullableIntAdapter.toJson(writer, value.courseDuration)
    writer.endObject()
  }
}
