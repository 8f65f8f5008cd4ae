package com.m360.android.core.program.data.api.entity

import kotlinx.serialization.Serializable

/**
 * Represents the context of the Classroom: the path or program it belongs to.
 */
@Serializable
data class ApiClassroomContext(
    val type: ApiClassroomContextType,
    val _id: String,
)
