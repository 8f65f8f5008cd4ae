package com.m360.android.core.courseelement.data.api.entity

/**
 * Sealed root of the network course element models; subclasses must share its package and module.
 */
sealed class ApiCourseElement
