/*
 * Registers Koin factories for the challenge-creation presenters and two UI model mappers, so each
 * lookup builds a new instance instead of sharing one. Presenter definitions bind a contract
 * interface to its implementation. They take a coroutine scope and a view as runtime parameters,
 * and resolve their remaining constructor arguments from the Koin graph with get().
 */
package com.m360.mobile.challenge.ui.creation.di

import com.m360.mobile.challenge.ui.creation.course.ChallengeCreationCourseContract
import com.m360.mobile.challenge.ui.creation.course.presenter.ChallengeCreationCoursePresenter
import com.m360.mobile.challenge.ui.creation.course.presenter.ChallengeCreationCourseUiModelMapper
import com.m360.mobile.challenge.ui.creation.expirydate.ChallengeCreationExpiryDateContract
import com.m360.mobile.challenge.ui.creation.expirydate.presenter.ChallengeCreationExpiryDatePresenter
import com.m360.mobile.challenge.ui.creation.groups.ChallengeCreationGroupsContract
import com.m360.mobile.challenge.ui.creation.groups.presenter.ChallengeCreationGroupsPresenter
import com.m360.mobile.challenge.ui.creation.groups.presenter.ChallengeCreationGroupsUiModelMapper
import com.m360.mobile.challenge.ui.creation.main.ChallengeCreationContract
import com.m360.mobile.challenge.ui.creation.main.presenter.ChallengeCreationPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module

val challengeCreationModule = module {
    // Callers must supply parametersOf(scope, view) in that order, because the destructured values
    // are matched by position and checked against the declared types, so a swapped order fails at
    // resolution.
    factory<ChallengeCreationContract.Presenter> { (scope: CoroutineScope, view: ChallengeCreationContract.View) ->
        ChallengeCreationPresenter(scope, view, get())
    }

    // Takes no runtime parameters, and its single dependency comes from the graph.
    factory {
        ChallengeCreationCourseUiModelMapper(get())
    }

    factory<ChallengeCreationCourseContract.Presenter> { (scope: CoroutineScope, view: ChallengeCreationCourseContract.View) ->
        ChallengeCreationCoursePresenter(scope, view, get(), get())
    }

    factory<ChallengeCreationExpiryDateContract.Presenter> { (scope: CoroutineScope, view: ChallengeCreationExpiryDateContract.View) ->
        ChallengeCreationExpiryDatePresenter(scope, view)
    }

    factory {
        ChallengeCreationGroupsUiModelMapper(get(), get())
    }

    factory<ChallengeCreationGroupsContract.Presenter> { (scope: CoroutineScope, view: ChallengeCreationGroupsContract.View) ->
        ChallengeCreationGroupsPresenter(scope, view, get(), get())
    }
}
