/*
 * Registers the path description screen's dependencies with Koin. The mapper is built entirely
 * from container lookups. The presenter mixes lookups with five values the caller supplies when it
 * requests one, because the scope, view and navigators come from the hosting screen.
 */
package com.m360.mobile.path.ui.description.di

import com.m360.mobile.course.navigation.CourseNavigator
import com.m360.mobile.path.navigation.PathNavigator
import com.m360.mobile.path.ui.description.PathDescriptionContract
import com.m360.mobile.path.ui.description.presenter.PathDescriptionUiModelMapper
import com.m360.mobile.program.navigation.ProgramNavigator
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module

val pathScreenModule = module {

    // Each get() is resolved by type, and a missing definition for any of the nine fails only when
    // the mapper is first requested.
    factory { PathDescriptionUiModelMapper(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // Parameters are destructured by position, so callers must pass the scope, view, course,
    // program and path navigators in exactly this order.
    factory<PathDescriptionContract.PathDescriptionContractPresenter> { (coroutineScope: CoroutineScope, view: PathDescriptionContract.View, courseNavigator: CourseNavigator, programNavigator: ProgramNavigator, pathNavigator: PathNavigator) ->
        PathDescriptionPresenter(
            coroutineScope = coroutineScope,
            view = view,
            mapper = get(),
            loadPathInteractor = get(),
            selfEnrollToPathInteractor = get(),
            courseNavigator = courseNavigator,
            programNavigator = programNavigator,
            pathNavigator = pathNavigator,
        )
    }
}
