/*
 * Reads and writes ApiSharedModeContents as a JSON object with Moshi, handing each list to an
 * adapter obtained from the Moshi instance. Reading tracks which keys appeared in a bit mask and
 * builds the object through Kotlin's default-argument constructor, so absent lists take their
 * declared empty defaults. Writing always emits all four keys in a fixed order.
 */
package com.m360.android.core.offline.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiSharedModeContentsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSharedModeContents>() {
  /**
   * Key order fixes the indexes that selectName returns in fromJson: 0 courses, 1 userIds, 2
   * groups, 3 programSessions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("courses", "userIds", "groups",
      "programSessions")

  private val listOfApiSharedModeCourseAdapter:
      JsonAdapter<List<ApiSharedModeCourse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiSharedModeCourse::class.java),
      emptySet(), "courses")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "userIds")

  private val listOfApiSharedModeGroupAdapter:
      JsonAdapter<List<ApiSharedModeGroup>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiSharedModeGroup::class.java),
      emptySet(), "groups")

  private val listOfApiSharedModeSessionAdapter:
      JsonAdapter<List<ApiSharedModeSession>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiSharedModeSession::class.java),
      emptySet(), "sessions")

  /**
   * Looked up by reflection on first use and reused afterwards; a concurrent first call may look
   * it up again and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ApiSharedModeContents>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiSharedModeContents").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiSharedModeContents {
    // All bits start set; reading a key clears its bit, and a bit still set tells the constructor
    // to use that parameter's default. With only courses and groups present, the mask ends as -1
    // and ~1 and ~4, which is -6, so userIds and sessions become empty lists.
    var _mask0: Int = -1
      var courses: List<ApiSharedModeCourse>? = null
      var userIds: List<String>? = null
      var groups: List<ApiSharedModeGroup>? = null
      var sessions: List<ApiSharedModeSession>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          courses = listOfApiSharedModeCourseAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("courses", "courses", reader)
          _mask0 = _mask0 and 0x00000001.inv()
        }
        1 -> {
          userIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userIds",
              "userIds", reader)
          _mask0 = _mask0 and 0x00000002.inv()
        }
        2 -> {
          groups = listOfApiSharedModeGroupAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("groups", "groups", reader)
          _mask0 = _mask0 and 0x00000004.inv()
        }
        3 -> {
          sessions = listOfApiSharedModeSessionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sessions", "programSessions", reader)
          _mask0 = _mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Matches Kotlin's default-argument constructor: the four lists, the int mask, then a marker
    // parameter that is passed as null below.
    val localConstructor: Constructor<ApiSharedModeContents>? = this.constructorRef
        ?: ApiSharedModeContents::class.java.getDeclaredConstructor(List::class.java,
        List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor!!.newInstance(
        courses,
        userIds,
        groups,
        sessions,
        _mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiSharedModeContents?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // Keys are written even for empty lists, and sessions go out under "programSessions" to match
    // fromJson.
    writer.name("courses")
    listOfApiSharedModeCourseAdapter.toJson(writer, value.courses)
    writer.name("userIds")
    listOfStringAdapter.toJson(writer, value.userIds)
    writer.name("groups")
    listOfApiSharedModeGroupAdapter.toJson(writer, value.groups)
    writer.name("programSessions")
    listOfApiSharedModeSessionAdapter.toJson(writer, value.sessions)
    writer.endObject()
  }
}
