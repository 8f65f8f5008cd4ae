/*
 * Koin module that binds the home presenter contract to ChallengeHomePresenter.
 */
package com.m360.mobile.challenge.ui.home.di

import com.m360.mobile.challenge.ui.home.ChallengeHomeContract
import com.m360.mobile.challenge.ui.home.presenter.ChallengeHomePresenter
import org.koin.dsl.module

val challengeHomeModule = module {
    // With factory, each injection gets a new presenter, so no presenter state is shared across
    // injections.
    factory<ChallengeHomeContract.Presenter> { ChallengeHomePresenter() }
}
