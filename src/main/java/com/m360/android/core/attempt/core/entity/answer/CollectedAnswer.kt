/*
 * Base collected answer holding mutable sent and success flags, default false.
 */
package com.m360.android.core.attempt.core.entity.answer

@Deprecated("Use AnswerEntity instead")
abstract class CollectedAnswer(var sent: Boolean? = false, var success: Boolean? = false)
