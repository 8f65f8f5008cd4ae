/*
 * Holds a path in the app's own terms: ids renamed, every step reduced to a kind plus one target
 * id, and the duration as a TrainingDuration.
 */
package com.m360.mobile.path.data

import com.m360.mobile.training.core.entity.TrainingDuration

/**
 * The earlier path entity that [ApiPathRepository] maps a path to (the current one is
 * `core/entity/Path`): the path and its steps, each step a course, a path or a program template.
 */
data class Path(
    val id: String,
    val companyId: String,
    val authorId: String,
    val description: String?,
    val libraryImage: String?,
    val name: String,
    val steps: List<Step>,
    val duration: TrainingDuration?,
) {
    /**
     * targetId holds the id of whatever type names: a course, a path or a program template.
     */
    data class Step(
        val type: Type,
        val targetId: String,
        val authorId: String?,
        val isOptional: Boolean,
    ) {
        enum class Type { Course, Path, ProgramTemplate }
    }
}
