/*
 * Serializable user reference where _id must be present and name may be null.
 */
package com.m360.mobile.scorm.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiScormUser(val _id: String, val name: String?)
