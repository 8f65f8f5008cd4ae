/*
 * Reads and writes ApiUserStats as a JSON object through Moshi. It maps four JSON keys onto the
 * four properties, using one child adapter per property, and all of these adapters are built once
 * from the Moshi instance. fromJson matches each key against the options table and hands the value
 * to the matching child adapter. It builds the result only after the whole object has been read,
 * while toJson writes the same keys in a fixed order.
 */
package com.m360.android.core.stats.data.api.entity

import com.m360.android.core.attempt.data.api.entity.ApiAttempt
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ApiUserStatsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiUserStats>() {
  /**
   * Index order here must match the when branches in fromJson: index 2 is programSessions and
   * index 3 is userStatsByProgramSession, so reordering this list alone would send values into the
   * wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("courses", "attempts",
      "programSessions", "userStatsByProgramSession")

  private val listOfApiStatsCourseAdapter: JsonAdapter<List<ApiStatsCourse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiStatsCourse::class.java),
      emptySet(), "courses")

  private val listOfApiAttemptAdapter: JsonAdapter<List<ApiAttempt>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiAttempt::class.java),
      emptySet(), "attempts")

  private val listOfApiStatsProgramAdapter: JsonAdapter<List<ApiStatsProgram>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiStatsProgram::class.java),
      emptySet(), "programs")

  /**
   * Decodes a JSON object whose values are also JSON objects, with string keys at both levels,
   * into ApiStatsUserProgramStat entries.
   */
  private val mapOfStringMapOfStringApiStatsUserProgramStatAdapter:
      JsonAdapter<Map<String, Map<String, ApiStatsUserProgramStat>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java,
      ApiStatsUserProgramStat::class.java)), emptySet(), "userProgramStats")

  /**
   * Capacity 34 is exactly the length of the text built below: 21 + 12 + 1 characters.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ApiUserStats").append(')') }

  public override fun fromJson(reader: JsonReader): ApiUserStats {
    var courses: List<ApiStatsCourse>? = null
    var attempts: List<ApiAttempt>? = null
    var programs: List<ApiStatsProgram>? = null
    var userProgramStats: Map<String, Map<String, ApiStatsUserProgramStat>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a known key or -1, and a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null for any of the four keys fails at once, while an empty list or map
        // is accepted.
        0 -> courses = listOfApiStatsCourseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("courses", "courses", reader)
        1 -> attempts = listOfApiAttemptAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("attempts", "attempts", reader)
        2 -> programs = listOfApiStatsProgramAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("programs", "programSessions", reader)
        3 -> userProgramStats =
            mapOfStringMapOfStringApiStatsUserProgramStatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("userProgramStats", "userStatsByProgramSession", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are caught only here, in argument order, so for an empty object {} the error
    // names courses.
    return ApiUserStats(
        courses = courses ?: throw Util.missingProperty("courses", "courses", reader),
        attempts = attempts ?: throw Util.missingProperty("attempts", "attempts", reader),
        programs = programs ?: throw Util.missingProperty("programs", "programSessions", reader),
        userProgramStats = userProgramStats ?: throw Util.missingProperty("userProgramStats",
            "userStatsByProgramSession", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ApiUserStats?) {
    // A null value is rejected rather than written as JSON null; otherwise all four keys are
    // always written.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("courses")
    listOfApiStatsCourseAdapter.toJson(writer, value.courses)
    writer.name("attempts")
    listOfApiAttemptAdapter.toJson(writer, value.attempts)
    writer.name("programSessions")
    listOfApiStatsProgramAdapter.toJson(writer, value.programs)
    writer.name("userStatsByProgramSession")
    mapOfStringMapOfStringApiStatsUserProgramStatAdapter.toJson(writer, value.userProgramStats)
    writer.endObject()
  }
}
