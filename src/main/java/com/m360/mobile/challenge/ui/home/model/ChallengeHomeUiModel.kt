/*
 * Describes the challenge home screen as exactly one of four states: sectioned content, empty,
 * loading or error.
 */
package com.m360.mobile.challenge.ui.home.model

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.design.ChallengeUiModel
import com.m360.mobile.design.DiscoverMoreUiModel

sealed class ChallengeHomeUiModel {
    data class Content(
        val sections: List<Section>,
        val isCreateChallengeButtonVisible: Boolean,
        val isRefreshing: Boolean,
    ) : ChallengeHomeUiModel() {
        data class Section(
            val id: Id,
            val title: String,
            val allChallengeIds: List<com.m360.mobile.id.Id<Challenge>>,
            val challenges: List<ChallengeUiModel>,
            val discoverMore: DiscoverMoreUiModel?,
        ) {
            enum class Id {
                EndingThisWeek,
                Ongoing,
                Finished,
                Created,
            }
        }
    }

    /**
     * Keeps the create-button flag, so it can still show when there are no sections.
     */
    data class Empty(val isCreateChallengeButtonVisible: Boolean) : ChallengeHomeUiModel()
    object Loading : ChallengeHomeUiModel()
    object Error : ChallengeHomeUiModel()
}
