/*
 * Declares the JSON shape of a path for kotlinx.serialization, with its steps and optional
 * duration as nested types.
 */
package com.m360.mobile.path.data

import kotlinx.serialization.Serializable

/**
 * The earlier path payload of `paths/{id}` that [ApiPathRepository] maps (the current one is
 * `api/ApiPath`): its steps are courses, paths or program templates only.
 */
@Serializable
data class ApiPath(
    val _id: String,
    val company: String,
    val author: String,
    val description: String? = null,
    val libraryImage: String? = null,
    val name: String,
    val steps: List<Step>,
    val duration: Duration? = null,
) {
    /**
     * Absent ids decode as empty text, not null, and an absent optional decodes as false.
     */
    @Serializable
    data class Step(
        val type: Type,
        val pathId: String = "",
        val courseId: String = "",
        val programTemplateId: String = "",
        val author: String? = null,
        val optional: Boolean = false,
    ) {
        /**
         * kotlinx.serialization matches enum entries by name, so these lowercase names must equal
         * the JSON text; an unknown type fails decoding.
         */
        @Suppress("EnumEntryName")
        enum class Type { course, path, programTemplate }
    }

    @Serializable
    data class Duration(
        val value: Float,
        val unit: Unit,
    ) {
        @Suppress("EnumEntryName")
        enum class Unit { month, week, day, hour, minute }
    }
}
