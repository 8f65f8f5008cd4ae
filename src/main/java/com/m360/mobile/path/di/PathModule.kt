/*
 * Wires path features into Koin: each factory builds a new instance per request, and the
 * repository is registered under its interface. pathModules combines these core definitions with
 * the screen definitions.
 */
package com.m360.mobile.path.di

import com.m360.mobile.path.data.PathRepository
import com.m360.mobile.path.core.interactor.LoadDetailedPathInteractor
import com.m360.mobile.path.core.interactor.SelfEnrollToPathInteractor
import com.m360.mobile.path.data.ApiPathRepository
import com.m360.mobile.path.data.PathApi
import com.m360.mobile.path.ui.description.di.pathScreenModule
import org.koin.dsl.module

val pathCoreModule = module {
    factory { PathApi(get()) }

    factory<PathRepository> { ApiPathRepository(get()) }

    // Each get() is resolved by parameter type, so all nine dependencies must be defined in loaded
    // modules.
    factory { LoadDetailedPathInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { SelfEnrollToPathInteractor(get(), get()) }
}

val pathModules = listOf(
    pathCoreModule,
    pathScreenModule,
)
