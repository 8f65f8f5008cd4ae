/*
 * Models an attempt's elements as a closed hierarchy, so a when over it needs no else branch and
 * every element exposes an id.
 */
package com.m360.android.player.courseplayer.data.mapper

/**
 * The course elements of an attempt as the earlier attempt mappers ([mapToEntity] of this
 * folder's AttemptMappers.kt) build them: sheets, media and questions with their statement, a true/false
 * question apart. The current player's elements are `courseelements/core/entity/CourseElementEntity`.
 */
sealed class CourseElementEntity {
    abstract val id: String

    data class Sheet(override val id: String) : CourseElementEntity()

    data class Media(override val id: String) : CourseElementEntity()

    sealed class Question : CourseElementEntity() {
        /**
         * Every question has a statement, so code holding a Question can read it without checking
         * the subtype.
         */
        abstract val statement: String

        data class TrueFalse(override val id: String, override val statement: String) : Question()

        data class Other(override val id: String, override val statement: String) : Question()
    }
}
