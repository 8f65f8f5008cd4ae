/*
 * Singleton collected answer carrying no answer data, with both flags false.
 */
package com.m360.android.core.attempt.core.entity.answer

object EmptyCollectedAnswer : CollectedAnswer()
