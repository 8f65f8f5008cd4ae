/*
 * Pairs the challenge home view, which renders a UI model, with a presenter that only exposes
 * start.
 */
package com.m360.mobile.challenge.ui.home

import com.m360.mobile.challenge.ui.home.model.ChallengeHomeUiModel

interface ChallengeHomeContract {
    interface View {
        fun setUiModel(uiModel: ChallengeHomeUiModel)
    }

    interface Presenter {
        fun start()
    }
}
