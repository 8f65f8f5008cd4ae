/*
 * Converts ApiModule to and from a JSON object with Moshi, handing each property to a per-type
 * adapter taken from the Moshi instance at construction. Reading walks the object's keys and
 * matches each one by its position in options. It records which properties were present in a
 * bitmask, then builds the instance through a reflective constructor that fills in defaults for
 * the absent ones. Writing emits every property under its JSON name in a fixed order. The
 * constructor is looked up on the first read and cached for later reads.
 */
package com.m360.android.core.program.data.api.entity

import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.mobile.program.core.entity.ApiModuleType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes ApiModule by hand, using the JSON names in options; the "_id" key maps to id.
 */
class ApiModuleJsonAdapter(moshi: Moshi) : JsonAdapter<ApiModule>() {
  /**
   * The index of each name here is the value selectName returns, so this order must match the
   * branches in fromJson and the bit positions in mask0; inserting a name shifts every later index
   * and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id",
      "course", "mode", "maxDuration", "minDuration", "condition", "classroomId", "synchronousEvent",
      "type", "name", "description", "startDate", "endDate", "url", "address", "geocode", "message",
      "team", "canBeOffline", "medias")

  /**
   * Shared by every nullable String property, for both reading and writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableApiCourseModeAdapter: JsonAdapter<ApiCourseMode?> =
      moshi.adapter(ApiCourseMode::class.java, emptySet(), "mode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "maxDuration")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "condition")

  private val apiModuleTypeAdapter: JsonAdapter<ApiModuleType> =
      moshi.adapter(ApiModuleType::class.java, emptySet(), "type")

  private val nullableApiGeocodeAdapter: JsonAdapter<ApiGeocode?> =
      moshi.adapter(ApiGeocode::class.java, emptySet(), "geocode")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "team")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "canBeOffline")

  /**
   * Same List<String> type as nullableListOfStringAdapter; the non-null rule for medias comes from
   * the explicit throw in fromJson, not from this adapter.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "medias")

  /**
   * Volatile so a constructor stored by one thread is seen by others; concurrent first reads may
   * each look it up, and the last store wins.
   */
  @Volatile
  private var constructorRef: Constructor<ApiModule>? = null

  /**
   * The capacity 31 equals the length of the resulting text, "GeneratedJsonAdapter(ApiModule)".
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("ApiModule").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiModule {
    var id: String? = null
    var course: String? = null
    var mode: ApiCourseMode? = null
    // Primitive-typed properties start at 0, 0.0 or false rather than null because newInstance
    // unboxes them into primitive parameters, where null would throw; when the key is absent, the
    // constructor ignores this placeholder and uses its default.
    var maxDuration: Int? = 0
    var minDuration: Int? = 0
    var condition: Double? = 0.0
    var classroomId: String? = null
    var synchronousEvent: String? = null
    var type: ApiModuleType? = null
    var name: String? = null
    var description: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var url: String? = null
    var address: String? = null
    var geocode: ApiGeocode? = null
    var message: String? = null
    var team: List<String>? = null
    var canBeOffline: Boolean? = false
    var medias: List<String>? = null
    // A cleared bit marks a property read from JSON; set bits fall back to the constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // Example: a body holding only _id and type leaves mask0 as 0xfffffffe, so id comes from
          // the JSON and every other property with a default gets that default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          course = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          mode = nullableApiCourseModeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // An explicit JSON null is rejected for primitive properties instead of falling back to
          // the default; only a missing key gets the default.
          maxDuration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "maxDuration", "maxDuration", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          minDuration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "minDuration", "minDuration", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          condition = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("condition",
              "condition", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          classroomId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          synchronousEvent = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        // type clears no bit and has no fallback; if the key is absent, missingProperty reports it
        // after the loop.
        8 -> type = apiModuleTypeAdapter.fromJson(reader)?:throw Util.unexpectedNull(
            "type", "type", reader)
        9 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          geocode = nullableApiGeocodeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          team = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          canBeOffline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "canBeOffline", "canBeOffline", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          // medias accepts an absent key, in which case the default applies, but rejects an
          // explicit null.
          medias = listOfStringAdapter.fromJson(reader)?:throw Util.unexpectedNull(
              "medias", "medias", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter list is the 20 property types in declaration order, then the Int bitmask and
    // the marker type; it must match ApiModule's constructor exactly or getDeclaredConstructor
    // throws NoSuchMethodException.
    val localConstructor: Constructor<ApiModule> = this.constructorRef
        ?: ApiModule::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            ApiCourseMode::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Double::class.javaPrimitiveType, String::class.java, String::class.java,
            ApiModuleType::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, ApiGeocode::class.java,
            String::class.java, List::class.java, Boolean::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Arguments follow the same order; mask0 tells the constructor which values to replace with
    // defaults, and the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        id,
        course,
        mode,
        maxDuration,
        minDuration,
        condition,
        classroomId,
        synchronousEvent,
        type ?: throw Util.missingProperty("type", "type", reader),
        name,
        description,
        startDate,
        endDate,
        url,
        address,
        geocode,
        message,
        team,
        canBeOffline,
        medias,
        mask0,
        null
    )
  }

  /**
   * Calls the adapter for every property, null or not, in the same order as options; a null
   * ApiModule is refused rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: ApiModule?) {
    if (value == null) {
      throw NullPointerException("""value was null! Wrap in .nullSafe() to write nullable values.""")
    }
    writer.beginObject()
    // id is written under _id, mirroring the name read in fromJson.
    writer.name("_id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("course")
    nullableStringAdapter.toJson(writer, value.course)
    writer.name("mode")
    nullableApiCourseModeAdapter.toJson(writer, value.mode)
    writer.name("maxDuration")
    intAdapter.toJson(writer, value.maxDuration)
    writer.name("minDuration")
    intAdapter.toJson(writer, value.minDuration)
    writer.name("condition")
    doubleAdapter.toJson(writer, value.condition)
    writer.name("classroomId")
    nullableStringAdapter.toJson(writer, value.classroomId)
    writer.name("synchronousEvent")
    nullableStringAdapter.toJson(writer, value.synchronousEvent)
    writer.name("type")
    apiModuleTypeAdapter.toJson(writer, value.type)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value.startDate)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value.endDate)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value.address)
    writer.name("geocode")
    nullableApiGeocodeAdapter.toJson(writer, value.geocode)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("team")
    nullableListOfStringAdapter.toJson(writer, value.team)
    writer.name("canBeOffline")
    booleanAdapter.toJson(writer, value.canBeOffline)
    writer.name("medias")
    listOfStringAdapter.toJson(writer, value.medias)
    writer.endObject()
  }
}
