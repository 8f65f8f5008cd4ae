/*
 * Holds an optional title and version, both mutable and null by default.
 */
package com.m360.android.core.course.core.entity

data class ScormSummary(
    var title: String? = null,
    var version: String? = null
)
