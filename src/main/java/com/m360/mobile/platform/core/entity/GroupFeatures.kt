/*
 * Holds the feature flags of one group, as getGroupActiveFeatures returns them.
 */
package com.m360.mobile.platform.core.entity

data class GroupFeatures(
    val pathsEnrollmentPlugin: Boolean,
)
