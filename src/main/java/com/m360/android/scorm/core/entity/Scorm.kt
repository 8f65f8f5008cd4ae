/*
 * Plain value class of an optional version and title, without serialization support.
 */
package com.m360.android.scorm.core.entity

data class Scorm(
    val version: String?,
    val title: String?,
)
