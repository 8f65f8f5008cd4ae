/*
 * Holds the on/off flags for the platform features that getActiveFeatures reads.
 */
package com.m360.mobile.platform.core.entity

data class Features(
    val fieldTraining: Boolean,
    val skillSolutionEnabledForGroup: Boolean,
    val forumAutomatedTranslationEnabled: Boolean,
)
