/*
 * Models optional attempt settings for kotlinx.serialization, with two nested enums limiting when
 * correction and forum are shown.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

/**
 * Per-attempt behavioural options. Every field is optional and defaults to null when absent.
 */
@Serializable
internal data class ApiAttemptOptions(
  val remainingAttempts: Int? = null,
  val showCorrection: ShowCorrection? = null,
  val showForum: ShowForum? = null,
  val blockPrematureExit: Boolean? = null,
  val canStartCourse: Boolean? = null,
  val answerOpenQuestions: Boolean? = null,
  val minTime: Long? = null,
  val maxTime: Long? = null,
  val minScore: Double? = null,
) {
  /**
   * Constants decode from strings spelled exactly as their names, so serialized values must use
   * this lowercase camel case.
   */
  internal enum class ShowCorrection { onAnswer, onCompletion, onSuccess, never }

  /**
   * Same four values as ShowCorrection but a separate type, so the two settings cannot be swapped.
   */
  internal enum class ShowForum { onAnswer, onCompletion, onSuccess, never }
}
