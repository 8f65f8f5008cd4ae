/*
 * Serializable raw string id and type of a classroom slot context.
 */
package com.m360.mobile.classroom.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiClassroomSlotContext(
  val _id: String,
  val type: String,
)
