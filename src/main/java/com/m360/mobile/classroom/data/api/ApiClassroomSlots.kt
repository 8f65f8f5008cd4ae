/*
 * Serializable model of a classroom and its slots, each carrying string dates, location, media and
 * team lists, and an optional attendance status.
 */
package com.m360.mobile.classroom.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiClassroomSlots(
  val classroomId: String,
  val name: String,
  val slots: List<Slot>,
) {
  
  @Serializable
  enum class Status {
    /**
     * Constant names are the serialized values as written, so renaming one changes what decodes.
     */
    attended, enrolled, missed, notRegistered, pending
  }
  
  /**
   * Only the nullable fields with defaults may be missing from input; every other field is
   * required.
   */
  @Serializable
  data class Slot(
    val _id: String,
    val classroomId: String,
    val endDate: String,
    val location: String,
    val medias: List<String>,
    val message: String? = null,
    val name: String,
    val reportedDuration: Double,
    val sent: Boolean? = null,
    val sent2: Boolean? = null,
    val startDate: String,
    val team: List<String>,
    val virtual: Boolean,
    val isFull: Boolean,
    val status: Status? = null,
  )
}
