/*
 * Creates an ElementViewerPresenter each time Koin calls this definition, handing it a
 * CoroutineScope and the interactor that fetches course elements.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.elementviewer.ui.ElementViewerPresenter
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arity 2 matches the Scope and ParametersHolder pair; the result is returned as Any.
 */
class ElementViewerPresenterFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Both arguments are resolved from the scope; the passed parameters are ignored.
        return ElementViewerPresenter(
            scope.get<CoroutineScope>(),
            scope.get<GetCourseElementInteractor>(),
        )
    }
}
