/*
 * Serializable user record whose _id and name may each be null.
 */
package com.m360.android.scorm.core.entity

import kotlinx.serialization.Serializable

@Serializable
data class ScormUser(
    val _id: String?,
    val name: String?,
)
