/*
 * Serializable API shape of an attempt context; every field is optional and defaults to null.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiAttemptContext(
  val _id: String? = null,
  val type: Type? = null,
  val data: Map<String, String?>? = null,
) {
  enum class Type {
    challenge,
    free,
    path,
  }
}
