/*
 * Supplies Koin with a MediaPresenter, pulling all seven collaborators from the calling scope;
 * runtime parameters are never read.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.media.presenter.MediaPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MediaPresenterFactory : (Scope, ParametersHolder) -> MediaPresenter {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MediaPresenter {
        // Each dependency is looked up by its parameter type; a missing definition makes Koin
        // throw instead of building the presenter.
        return MediaPresenter(
            uiScope = scope.get(),
            uiModelMapper = scope.get(),
            errorMapper = scope.get(),
            getCourseElement = scope.get(),
            getMediaInteractor = scope.get(),
            analytics = scope.get(),
            getMediaViewerNavigationInteractor = scope.get(),
        )
    }
}
