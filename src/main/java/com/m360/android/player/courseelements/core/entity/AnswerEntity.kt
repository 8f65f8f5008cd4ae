package com.m360.android.player.courseelements.core.entity

import com.m360.android.core.attachment.core.entity.Attachment

/**
 * isCorrect stays null until a correctness value is known; isPoll and isSent default to false.
 */
data class AnswerEntity(
    val courseElementId: String,
    val content: Content,
    val isPoll: Boolean = false,
    val isSent: Boolean = false,
    val isCorrect: Boolean? = null
) {
    /**
     * Each subclass carries the answer shape of one question or media type, as the notes above
     * each one name.
     */
    sealed class Content {
        // QuestionType.TRUE_FALSE
        data class TrueFalse(
            val answer: Boolean
        ) : Content()

        // QuestionType.FILL_THE_GAPS
        data class FillTheGaps(
            val answer: List<String>
        ) : Content()

        // QuestionType.MULTIPLE_CHOICE
        data class MultipleChoices(
            // Represents a list of clickable items indexes
            val answer: List<Int>
        ) : Content()

        // QuestionType.ORDER
        data class Order(
            // Represents a list of draggable items indexes
            val answer: List<Int>
        ) : Content()

        // QuestionType.LINKER
        data class Linker(
            // Represents a list of leftElements indexes where their index is equal to the index of the value associated in rightElements
            val answer: List<Int>
        ) : Content()

        // QuestionType.AREA
        data class Area(
            val answer: Point
        ) : Content() {
            /**
             * Coordinates are Floats; this type does not fix their unit or range.
             */
            data class Point(
                val x: Float,
                val y: Float
            )
        }

        // MediaPitchType.VIDEO
        data class VideoPitch(
            val mediaId: String,
            val filePath: String?
        ) : Content()

        // MediaPitchType.PDF | MediaPitchType.POWER_POINT
        data class Open(
            val answer: String?,
            val attachments: List<Attachment>,
        ) : Content()

        // MediaPitchType.SCREENCAST
        data class Screencast(
            val mediaId: String,
            val filePath: String?,
        ) : Content()

        // OTHERS
        object Other : Content()
    }
}
