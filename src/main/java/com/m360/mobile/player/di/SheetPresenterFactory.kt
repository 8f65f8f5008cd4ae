package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.sheet.presenter.SheetPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition lambda for the sheet presenter; every dependency is resolved from the scope.
 */
class SheetPresenterFactory : (Scope, ParametersHolder) -> SheetPresenter {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SheetPresenter {
        // The uiScope argument here is a value fetched from Koin, not the Koin Scope parameter of
        // invoke.
        return SheetPresenter(
            uiScope = scope.get(),
            uiModelMapper = scope.get(),
            errorMapper = scope.get(),
            getCourseElement = scope.get(),
            getSheetPdfInteractor = scope.get(),
            getMediaInteractor = scope.get(),
            analytics = scope.get(),
            getMediaViewerNavigationInteractor = scope.get(),
        )
    }
}
