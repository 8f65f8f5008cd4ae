/*
 * Maps an API error message to an error kind; any other string, or null, becomes UNKNOWN_ERROR.
 */
package com.m360.android.core.program.data.api.entity

enum class ApiProgramError {
  ON_OBJECT_NON_ACCESSIBLE,
  UNKNOWN_ERROR;

  companion object {
    fun fromApiErrorMessage(apiError: String?) =
      when (apiError) {
        "onObjectNotAccessible" -> ON_OBJECT_NON_ACCESSIBLE
        else -> UNKNOWN_ERROR
      }
  }
}
