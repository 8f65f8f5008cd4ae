/*
 * Models the expected answer for one course element, with a variant for each kind of question.
 * Each variant carries the element's id and an explanation text. The solution's shape depends on
 * the variant: rectangles, accepted strings per gap, integer lists, labelled indexes or one
 * boolean, while Other holds only the explanation.
 */
package com.m360.mobile.course.core.entity

import com.m360.mobile.id.Id

sealed class Correction {

    abstract val courseElementId: Id<ICourseElement>

    abstract val explanation: String

    /**
     * Only Other with an empty explanation counts as empty; any other variant is non-empty even if
     * its explanation and list are empty.
     */
    fun isEmpty() = this is Other && explanation.isEmpty()

    data class Area(
        override val courseElementId: Id<ICourseElement>,
        override val explanation: String,
        val correction: List<Rect>,
    ) : Correction() {
        data class Rect(
            val startX: Float,
            val endX: Float,
            val startY: Float,
            val endY: Float,
        )
    }

    data class FillTheGaps(
        override val courseElementId: Id<ICourseElement>,
        override val explanation: String,
        val correction: List<GapCorrection>,
    ) : Correction() {
        data class GapCorrection(
            val solution: String?,
            val alternativeSolutions: List<String>,
        ) {
            /**
             * Puts solution first when it is non-null, then the alternatives, keeping duplicates:
             * "cat" with ["kitten"] gives ["cat", "kitten"], and null with ["kitten"] gives
             * ["kitten"].
             */
            val allSolutions = listOfNotNull(solution).plus(alternativeSolutions)
        }
    }

    data class Linker(
        override val courseElementId: Id<ICourseElement>,
        override val explanation: String,
        val correction: List<Int>,
    ) : Correction()

    data class MultipleChoices(
        override val courseElementId: Id<ICourseElement>,
        override val explanation: String,
        val correction: List<Int>,
    ) : Correction()

    data class Order(
        override val courseElementId: Id<ICourseElement>,
        override val explanation: String,
        val correction: List<Item>,
    ) : Correction() {

        data class Item(
            val label: String,
            val index: Int,
        )
    }

    data class Other(
        override val courseElementId: Id<ICourseElement>,
        override val explanation: String,
    ) : Correction()

    data class TrueFalse(
        override val courseElementId: Id<ICourseElement>,
        override val explanation: String,
        val answer: Boolean,
    ) : Correction()
}
