/*
 * Models the expected answer for each kind of course-element question as one sealed hierarchy, so
 * callers can match on the subtype and read its correction next to the shared element id and
 * explanation. The gap and area subtypes also hold helpers that check learner input against the
 * stored solutions.
 */
package com.m360.android.player.courseelements.core.entity

sealed class CorrectionEntity{

    abstract val courseElementId: String
    abstract val explanation: String

    data class TrueFalse(
        override val courseElementId: String,
        override val explanation: String,
        val answer: Boolean,
    ) : CorrectionEntity()

    data class FillTheGaps(
        override val courseElementId: String,
        override val explanation: String,
        val correction: List<GapCorrection>,
    ) : CorrectionEntity() {
        data class GapCorrection(
            val solution: String?,
            val alternativeSolutions: List<String>
        ) {
            /**
             * Computed once when the object is built, and a null solution is dropped: solution "a"
             * with alternatives ["b"] gives ["a","b"], while a null solution gives just ["b"].
             */
            val allSolutions: List<String> = listOfNotNull(solution) + alternativeSolutions
        }
    }

    data class MultipleChoices(
        override val courseElementId: String,
        override val explanation: String,
        val correction: List<Int>,
    ) : CorrectionEntity()

    data class Order(
        override val courseElementId: String,
        override val explanation: String,
        val correction: List<Item>,
    ) : CorrectionEntity(){
        data class Item(
            val label: String,
            val index: Int,
        )
    }

    data class Area(
        override val courseElementId: String,
        override val explanation: String,
        val correction: List<Rect>
    ) : CorrectionEntity(){
        data class Rect(
            val startX: Float,
            val endX: Float,
            val startY: Float,
            val endY: Float
        ){
            fun contains(point: AnswerEntity.Content.Area.Point): Boolean {
                // Both ranges are closed, so a point on an edge counts as inside; if startX is
                // greater than endX the range is empty and no point matches.
                return point.x in startX..endX && point.y in startY..endY
            }
        }
    }

    data class Linker(
        override val courseElementId: String,
        override val explanation: String,
        val correction: List<Int>
    ) : CorrectionEntity()

    data class Other(
        override val courseElementId: String,
        override val explanation: String,
    ) : CorrectionEntity()
}
