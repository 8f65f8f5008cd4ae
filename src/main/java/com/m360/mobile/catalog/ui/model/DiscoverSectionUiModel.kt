/*
 * Sealed UI model for the Discover screen, consumed by matching on Slides versus Trainings; both
 * cases share the id and title through abstract properties.
 */
package com.m360.mobile.catalog.ui.model

import com.m360.mobile.design.TrainingUiModel

/**
 * One section of the Discover screen: a carousel of slides or a row of trainings, identified by
 * its section id.
 */
sealed class DiscoverSectionUiModel {
    abstract val sectionId: DiscoverSectionId
    abstract val title: String

    data class Slides(
        override val sectionId: DiscoverSectionId,
        override val title: String,
        val slides: List<SlideUiModel>,
    ) : DiscoverSectionUiModel()

    /**
     * seeAllButtonIsVisible is a precomputed flag. discoverMore defaults to null, which means the
     * section shows no such card.
     */
    data class Trainings(
        override val sectionId: DiscoverSectionId,
        override val title: String,
        val seeAllButtonIsVisible: Boolean,
        val trainings: List<Training>,
        val discoverMore: DiscoverMore? = null,
    ) : DiscoverSectionUiModel() {

        /**
         * A training is a placeholder until its data has been loaded.
         */
        sealed class Training {
            /**
             * Holds just the id, enough to key the card before its TrainingUiModel exists.
             */
            data class Loading(val trainingId: String) : Training()

            data class Data(val training: TrainingUiModel) : Training()
        }

        /** The card that leads to the rest of the section. */
        data class DiscoverMore(val title: String, val description: String)
    }
}
