/*
 * Creates a CourseEndPresenter from four scope-resolved dependencies, including the CoroutineScope
 * it runs in, each time Koin calls this definition.
 */
package com.m360.mobile.player.di

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.player.courseelements.core.interactor.LoadCourseEndElementInteractor
import com.m360.mobile.player.courseelements.ui.end.presenter.CourseEndPresenter
import com.m360.mobile.player.courseelements.ui.end.presenter.CourseEndUiModelMapper
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes the Scope and ParametersHolder Koin supplies and returns the presenter as Any.
 */
class CourseEndPresenterFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    /**
     * Argument order must match the CourseEndPresenter constructor: coroutine scope, then the two
     * mappers, then the interactor; the parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = CourseEndPresenter(
        scope.get<CoroutineScope>(),
        scope.get<CourseEndUiModelMapper>(),
        scope.get<ErrorUiModelMapper>(),
        scope.get<LoadCourseEndElementInteractor>(),
    )
}
