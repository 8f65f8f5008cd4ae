/*
 * Models the challenge list screen as exactly one state: loading, failed, or a list of items.
 */
package com.m360.mobile.challenge.ui.list.model

import com.m360.mobile.design.ChallengeUiModel

sealed class ChallengeListUiModel {

    object Loading : ChallengeListUiModel()
    object Error : ChallengeListUiModel()
    data class Content(
        val challenges: List<ChallengeUiModel>
    ) : ChallengeListUiModel()
}
