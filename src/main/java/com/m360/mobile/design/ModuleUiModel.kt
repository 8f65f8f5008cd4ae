/*
 * Defines the state for a module screen as one of two cases: a course, which carries its header,
 * external content, elements, stats, translations and attempt data, or a classroom, which wraps
 * its own model.
 */
package com.m360.mobile.design

import com.m360.mobile.util.ui.Image

/**
 * Sealed, so a when over it is exhaustive with just the Course and Classroom branches.
 */
sealed class ModuleUiModel {
    data class Course(
        val moduleUiModel: Module,
        val authorImage: Image?,
        val description: String?,
        val externalContentLabelResId: Int?,
        val externalContentUrl: String?,
        val externalContentPlatform: String?,
        val elements: List<CourseElementUiModel>,
        val stats: Stats?,
        val canBePlayedOffline: Boolean,
        val isRusticiCourse: Boolean,
        val isScorm: Boolean,
        val canBeStarted: Boolean,
        val courseLanguage: String,
        val shouldShowTranslations: Boolean,
        val courseTranslations: List<Pair<String, String>>,
        val courseId: String,
        val attemptId: String?,
    ) : ModuleUiModel() {
        /**
         * Set once at construction from attemptId, so "a1" gives true and null gives false; copy()
         * recomputes it from the new attemptId.
         */
        val isStarted = attemptId != null

        data class Module(
            val image: Image,
            val iconImage: Image? = null,
            val title: String,
            val authorName: String?,
            val authorImages: List<Image>,
            val options: List<OptionChipUiModel>,
            val isDescriptionAvailable: Boolean,
            val unplayableMessage: UnplayableMessage?,
        ) {
            /**
             * Both strings are required, so a message always has a title and a text; when there is
             * none, Module holds null instead.
             */
            data class UnplayableMessage(
                val title: String,
                val text: String,
            )
        }

        /**
         * Both values are already strings, so any formatting of time and median score happens
         * before this model is built.
         */
        data class Stats(
            val time: String?,
            val medianScore: String?,
        )
    }

    data class Classroom(
        val classroomUiModel: ClassroomUiModel,
    ) : ModuleUiModel()
}
