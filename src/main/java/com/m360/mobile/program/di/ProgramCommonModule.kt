/*
 * Builds the Koin module for program features: the navigator is registered with the scope its
 * caller chose, and the API, repository, image factory and UI mapper are factories, so each
 * injection gets a new instance.
 */
package com.m360.mobile.program.di

import com.m360.mobile.program.core.boundary.ProgramRepository
import com.m360.mobile.program.data.CachedProgramRepository
import com.m360.mobile.program.data.api.ProgramApi
import com.m360.mobile.program.navigation.ProgramNavigator
import com.m360.mobile.program.ui.ProgramToTrainingUiModelMapper
import com.m360.mobile.program.ui.image.ProgramImageFactory
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.Single

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

internal fun programCommonModule(programNavigator: DependencyDefinition<ProgramNavigator>) =
    module {
        // Register the navigator with the scope the caller asked for
        when (programNavigator) {
            is Factory -> factory(programNavigator.qualifier, programNavigator.definition)
            is Single -> single(programNavigator.qualifier, programNavigator.createdAtStart, programNavigator.definition)
        }

        // Each get() resolves a constructor argument from the Koin graph when this factory runs,
        // not when the module is built.
        factory { ProgramApi(get()) }
        // Bound to the ProgramRepository interface, so consumers must request that type rather
        // than the cached class.
        factory<ProgramRepository> { CachedProgramRepository(get(), get()) }

        factoryOf(::ProgramImageFactory)
        factoryOf(::ProgramToTrainingUiModelMapper)
    }
