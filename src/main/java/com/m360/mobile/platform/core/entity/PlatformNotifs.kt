/*
 * Holds three counts: assessments to do, corrections to do and questions to retry.
 */
package com.m360.mobile.platform.core.entity

data class PlatformNotifs(val nbAssessmentsTodo: Int, val nbCorrectionsTodo: Int, val nbQuestionsToRetry: Int)
