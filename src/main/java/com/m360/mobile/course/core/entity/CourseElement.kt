/*
 * Models the elements a course is built from as a closed hierarchy of sheets, media and several
 * question kinds, each with an id, a type tag, an optional linked media id and a sync timestamp.
 * Callers branch on the subclass to read content, while the flags on the base class answer common
 * checks without a when. The tag usually follows the class, but two question kinds take it as a
 * constructor argument, so tag and class can differ. QuestionType pairs question kinds with raw
 * string names.
 */
package com.m360.mobile.course.core.entity

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.util.Timestamp

/**
 * Sealed, so every subclass is in this file and a when over it can be exhaustive.
 */
sealed class CourseElement {

    /** The element types, as callers name them from the element. */
    typealias Type = CourseElementType

    abstract val id: Id<ICourseElement>
    abstract val type: CourseElementType
    /**
     * Null when the element points at no media; Media fills it from its own id instead of a
     * constructor value.
     */
    abstract val linkedMediaId: Id<IMedia>?
    abstract val syncedAt: Timestamp

    /**
     * Checks the class, so it is true for every Question subclass whatever its type tag says.
     */
    val isQuestion get() = this is Question
    /**
     * Checks the tag, not the class: no subclass fixes POLL, so this is true only for a
     * MultipleChoices or Open built with type POLL.
     */
    val isPoll get() = type == CourseElementType.POLL
    /**
     * The smart cast to Question makes isOpenEnded readable; true only for Open, Screencast and
     * VideoPitch.
     */
    val isOpenQuestion: Boolean get() = this is Question && isOpenEnded

    data class Sheet(
        override val id: Id<ICourseElement>,
        val title: String?,
        val htmlBody: String?,
        override val linkedMediaId: Id<IMedia>?,
        val createdForCourseId: String?,
        override val syncedAt: Timestamp,
        val isDownloadable: Boolean,
    ) : CourseElement() {
        /**
         * Fixed per instance, unlike linkedMediaId, which a Sheet takes from its constructor.
         */
        override val type = CourseElementType.SHEET
    }

    data class Media(
        override val id: Id<ICourseElement>,
        val companyId: Id<ICompany>,
        val translatedMediaId: Id<IMedia>?,
        val title: String?,
        val mediaType: MediaType,
        override val syncedAt: Timestamp,
        val isDownloadable: Boolean,
        val isConvertedToPdf: Boolean,
        val hideSubtitle: Boolean,
        val extension: String?,
        val thumbnail: String?,
        val url: String?,
    ) : CourseElement() {
        override val type = CourseElementType.MEDIA
        /**
         * The element id is re-typed as a media id with toId, so a Media element always links to
         * the media of the same id.
         */
        override val linkedMediaId = id.toId<IMedia>()

        /**
         * Empty, but it gives a receiver that extension functions and factories can hang off as
         * Media.something.
         */
        companion object
    }

    sealed class Question : CourseElement() {

        /**
         * Default tag for all questions; MultipleChoices and Open override it through a
         * constructor parameter that also defaults to QUESTION.
         */
        override val type: CourseElementType = CourseElementType.QUESTION
        /**
         * False unless a subclass overrides it; isOpenQuestion reads this flag.
         */
        open val isOpenEnded: Boolean = false

        abstract val question: String
        abstract val description: String?

        data class MultipleChoices(
            override val id: Id<ICourseElement>,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: Id<IMedia>?,
            override val type: CourseElementType = CourseElementType.QUESTION,
            val choices: List<String>,
            val isSingleSelection: Boolean,
            val shouldChoicesBeRandomized: Boolean,
            override val syncedAt: Timestamp,
        ) : Question()

        data class TrueFalse(
            override val id: Id<ICourseElement>,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: Id<IMedia>?,
            override val syncedAt: Timestamp,
        ) : Question()

        data class Open(
            override val id: Id<ICourseElement>,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: Id<IMedia>?,
            override val type: CourseElementType = CourseElementType.QUESTION,
            val openMode: OpenMode,
            override val syncedAt: Timestamp,
        ) : Question() {
            // One of three kinds that set the flag to true, along with Screencast and VideoPitch.
            override val isOpenEnded = true

            // Holds which answer forms the open question accepts: medias, text, or both.
            enum class OpenMode { MEDIAS, TEXT, BOTH }
        }

        data class FillTheGaps(
            override val id: Id<ICourseElement>,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: Id<IMedia>?,
            val htmlText: String,
            override val syncedAt: Timestamp,
        ) : Question()

        data class Screencast(
            override val id: Id<ICourseElement>,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: Id<IMedia>?,
            override val syncedAt: Timestamp,
        ) : Question() {
            override val isOpenEnded = true
        }

        /**
         * Items is a pair of two string lists rather than one list, keeping the two sets apart.
         */
        data class Linker(
            override val id: Id<ICourseElement>,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: Id<IMedia>?,
            val items: Pair<List<String>, List<String>>,
            override val syncedAt: Timestamp,
        ) : Question()

        data class VideoPitch(
            override val id: Id<ICourseElement>,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: Id<IMedia>?,
            override val syncedAt: Timestamp,
        ) : Question() {
            override val isOpenEnded = true
        }

        data class Area(
            override val id: Id<ICourseElement>,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: Id<IMedia>?,
            val image: Image,
            override val syncedAt: Timestamp,
        ) : Question() {

            /**
             * Carries its own width and height with the media id, so the image size is known
             * without loading the media.
             */
            data class Image(
                val id: Id<IMedia>,
                val company: Id<ICompany>?,
                val extension: String?,
                val modifiedAt: Timestamp,
                val width: Int,
                val height: Int,
            )
        }

        data class Order(
            override val id: Id<ICourseElement>,
            override val question: String,
            override val description: String?,
            override val linkedMediaId: Id<IMedia>?,
            val items: List<String>,
            override val syncedAt: Timestamp,
        ) : Question()
    }

    /**
     * Raw holds the string name of each question kind. Choice questions have two entries,
     * MULTIPLE_CHOICES and SINGLE_CHOICE, while the classes model both with one MultipleChoices
     * and its isSingleSelection flag.
     */
    enum class QuestionType(val raw: String) {
        TRUE_FALSE("questionTF"),
        FILL_THE_GAPS("questionGap"),
        MULTIPLE_CHOICES("questionMC"),
        SINGLE_CHOICE("questionSingleSelection"),
        ORDER("questionOrder"),
        AREA("questionArea"),
        SCREENCAST("questionScreencastDemo"),
        LINKER("questionLinker"),
        VIDEO_PITCH("questionVideoPitch"),
        OPEN("questionOpen"),
    }
}
