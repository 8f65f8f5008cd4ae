/*
 * Enumerates the forum post collection kinds, which Moshi maps to their JSON names.
 */
package com.m360.android.forum.data.api.entity

import com.squareup.moshi.Json
import java.util.Locale

enum class ApiPostCollectionType {
  @Json(name = "users")
  USERS,
  @Json(name = "questions")
  QUESTIONS,
  @Json(name = "medias")
  MEDIAS,
  @Json(name = "sheets")
  SHEETS,
  @Json(name = "polls")
  POLLS,
  @Json(name = "programSessions")
  PROGRAM_SESSION,
  @Json(name = "courses")
  COURSES,
  @Json(name = "groups")
  GROUPS,
  @Json(name = "externalContents")
  EXTERNAL_CONTENTS;

  val apiString: String
    get() = when (this) {
      PROGRAM_SESSION -> "programSessions"
      EXTERNAL_CONTENTS -> "externalContents"
      else -> name.lowercase(Locale.ENGLISH)
    }
}
