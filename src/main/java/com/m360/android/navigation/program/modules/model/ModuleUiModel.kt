/*
 * Holds the display data for entries in a program's module list, where each entry is either a
 * NonCourse (keyed by eventId) or a Course (keyed by courseId). The shared abstract properties let
 * callers read image, title, author, description and lock state without branching on the variant.
 * Variant-specific fields carry identifiers and extra text.
 */
package com.m360.android.navigation.program.modules.model

import com.m360.android.design.course.CourseElementUiModel
import com.m360.android.richtext.RichText
import com.m360.mobile.util.ui.Image

sealed class ModuleUiModel {
    abstract val image: Image
    abstract val title: String
    /**
     * Nullable here, but Course overrides it as a non-null String, so only NonCourse entries can
     * lack an author name.
     */
    abstract val authorName: String?
    abstract val authorImages: List<Image>
    abstract val description: RichText?
    abstract val isLocked: Boolean

    data class NonCourse(
        val eventId: String,
        override val image: Image,
        override val title: String,
        override val authorName: String?,
        override val authorImages: List<Image>,
        override val description: RichText?,
        override val isLocked: Boolean,
        val datesText: String?,
        val address: String?,
        val startText: String,
    ) : ModuleUiModel()

    data class Course(
        val courseId: String,
        override val image: Image,
        override val title: String,
        override val authorName: String,
        val authorImage: Image?,
        override val description: RichText?,
        val externalContentLabelResId: Int?,
        val externalContentUrl: String?,
        override val isLocked: Boolean,
        val elements: List<CourseElementUiModel>,
        val stats: Stats?,
        val sessionId: String?,
        val shouldRedirectToSession: Boolean,
        val canBePlayedOffline: Boolean,
        val isScorm: Boolean,
        val canBeStarted: Boolean,
    ) : ModuleUiModel() {
        /**
         * Derived once at construction from the single optional authorImage: a null image gives an
         * empty list, any other value gives a one-element list.
         */
        override val authorImages: List<Image> = listOfNotNull(authorImage)

        data class Stats(val time: String?, val medianScore: String?)
    }
}
