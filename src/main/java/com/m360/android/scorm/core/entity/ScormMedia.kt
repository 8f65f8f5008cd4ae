/*
 * Pairs a media id and company id with an optional Scorm value.
 */
package com.m360.android.scorm.core.entity

data class ScormMedia(
	val id: String?,
	val companyId: String?,
	val scorm: Scorm?,
)
