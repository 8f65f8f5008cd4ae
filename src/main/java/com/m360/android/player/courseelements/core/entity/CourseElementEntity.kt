/*
 * Models the items a course player shows, which are sheets, media and several kinds of question,
 * as a sealed hierarchy so that callers can match exhaustively on the subtype. Every element has
 * an id, an optional linked media id and a coarse Type. Questions add their text, a description
 * and an isOpenEnded flag. Completion is worked out from a map of answers keyed by element id,
 * together with whether the element runs inside a program.
 */
package com.m360.android.player.courseelements.core.entity

import com.m360.android.media.core.entity.Media

sealed class CourseElementEntity {
    abstract val id: String

    /**
     * Nullable; MediaElement defaults it to its own id, while the other subtypes must pass it
     * explicitly.
     */
    abstract val linkedMediaId: String?

    abstract val type: Type

    /**
     * True only when type is POLL. Among these subtypes, only MultipleChoices and Open can carry
     * that value, through their type constructor parameter, since the rest fix their type.
     */
    fun isPoll() = type == Type.POLL

    /**
     * Non-question elements are always completed. A question is completed once its answer has been sent,
     * or when it is a skippable question.
     */
    fun isCompleted(answers: Map<String, AnswerEntity>, isInProgram: Boolean): Boolean =
        !isQuestion() || answers[id]?.isSent == true || isSkippableQuestion(isInProgram)

    /**
     * Open-ended questions (such as [Question.VideoPitch] or [Question.Open]) can be skipped when not in a program.
     */
    private fun isSkippableQuestion(isInProgram: Boolean) = this is Question && isOpenEnded && !isInProgram

    /**
     * Other is excluded, so isCompleted returns true for it without looking at answers. A
     * TrueFalse with no sent answer returns false whether or not it is in a program, because it is
     * not open-ended.
     */
    fun isQuestion() = this is Question && this !is Question.Other

    /**
     * A coarse category; every question subtype shares QUESTION unless it overrides it, so telling
     * question kinds apart needs an is-check instead.
     */
    enum class Type {
        SHEET,
        MEDIA,
        QUESTION,
        POLL
    }

    data class Sheet(
        override val id: String,
        val title: String?,
        val htmlBody: String?,
        override val linkedMediaId: String?
    ) : CourseElementEntity() {
        override val type: Type = Type.SHEET
    }

    /**
     * Given id "m1" and no linkedMediaId argument, linkedMediaId becomes "m1" as well.
     */
    data class MediaElement(
        override val id: String,
        override val linkedMediaId: String? = id,
        val title: String?,
        val mediaType: Media.Type,
    ) : CourseElementEntity() {
        override val type: Type = Type.MEDIA
    }

    sealed class Question : CourseElementEntity() {
        /**
         * The base value that subtypes inherit; MultipleChoices and Open replace it with their own
         * constructor parameter, which defaults to QUESTION too.
         */
        override val type: Type = Type.QUESTION
        abstract val question: String
        abstract val description: String?

        open val isOpenEnded: Boolean = false

        data class Other(
            override val id: String,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: String?
        ) : Question()

        /**
         * The type parameter lets this question be marked as POLL, which isPoll then reports;
         * isQuestion still returns true for it.
         */
        data class MultipleChoices(
            override val id: String,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: String?,
            override val type: Type = Type.QUESTION,
            val choices: List<String>,
            val isSingleSelection: Boolean,
            val shouldChoicesBeRandomized: Boolean,
        ) : Question()

        /**
         * The two lists in items are held together as one pair.
         */
        data class Linker(
            override val id: String,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: String?,
            val items: Pair<List<String>, List<String>>,
        ) : Question()

        data class Order(
            override val id: String,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: String?,
            val items: List<String>
        ) : Question()

        data class FillTheGaps(
            override val id: String,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: String?,
            val htmlText: String,
        ) : Question()

        data class TrueFalse(
            override val id: String,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: String?,
        ) : Question()

        data class Area(
            override val id: String,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: String?,
            val image: Image
        ) : Question() {
            data class Image(
                val id: String,
                val company: String?,
                val extension: String?,
                val width: Int,
                val height: Int
            )
        }

        /**
         * Like MultipleChoices, this question can take a different type through its constructor
         * while staying open-ended.
         */
        data class Open(
            override val id: String,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: String?,
            override val type: Type = Type.QUESTION,
            val openMode: OpenMode
        ) : Question() {
            override val isOpenEnded: Boolean = true

            enum class OpenMode {
                MEDIAS,
                TEXT,
                BOTH
            }
        }

        data class Screencast(
            override val id: String,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: String?,
        ) : Question() {
            override val isOpenEnded: Boolean = true
        }

        data class VideoPitch(
            override val id: String,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: String?,
        ) : Question() {
            override val isOpenEnded: Boolean = true
        }
    }
}
