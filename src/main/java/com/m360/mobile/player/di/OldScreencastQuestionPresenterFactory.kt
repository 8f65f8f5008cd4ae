/*
 * Supplies Koin with an Old_ScreencastQuestionPresenter, resolving its five collaborators from the
 * calling scope and ignoring injection parameters.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.screencast.question.presenter.Old_ScreencastQuestionPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OldScreencastQuestionPresenterFactory :
    (Scope, ParametersHolder) -> Old_ScreencastQuestionPresenter {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Old_ScreencastQuestionPresenter {
        // Named arguments let these lookups appear in any order; each one is resolved by its
        // parameter's type.
        return Old_ScreencastQuestionPresenter(
            uiScope = scope.get(),
            getCourseElement = scope.get(),
            uiModelMapper = scope.get(),
            errorMapper = scope.get(),
            analytics = scope.get(),
        )
    }
}
