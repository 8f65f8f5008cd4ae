/*
 * Declares a Koin module that registers the program repositories, network and Realm sources, API
 * class and mappers. Every entry is a factory, so each lookup builds a new instance, with
 * constructor arguments resolved from other loaded definitions.
 */
package com.m360.android.core.di

import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.data.ProgramRepositoryImpl
import com.m360.android.core.program.data.api.ProgramApi
import com.m360.android.core.program.data.api.ProgramNetworkRepository
import com.m360.android.core.program.data.mapper.GroupsLibraryMapper
import com.m360.android.core.program.data.mapper.ModuleMapper
import com.m360.android.core.program.data.mapper.ProgramMapper
import com.m360.android.core.program.data.mapper.ProgramStatusMapper
import com.m360.android.core.program.data.mapper.SkillsMapper
import com.m360.android.core.program.data.mapper.SummarizedProgramMapper
import com.m360.android.core.program.data.mapper.UserAttemptMapper
import com.m360.android.core.program.data.realm.ProgramRealmRepository
import com.m360.android.core.training.mapper.DurationMapper
import com.m360.mobile.program.core.boundary.PlayerProgramRepository
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Returns a new module on each call, and it must be loaded into Koin before these types can be
 * injected.
 */
fun programRepositoryAndroidModule() = module {
    factoryOf(::ProgramNetworkRepository)
    // Resolving either ProgramRepository or PlayerProgramRepository builds a fresh
    // ProgramRepositoryImpl, so the two interfaces never share one instance or its state.
    factoryOf(::ProgramRepositoryImpl) bind ProgramRepository::class
    factoryOf(::ProgramRepositoryImpl) bind PlayerProgramRepository::class

    factoryOf(::ProgramRealmRepository)

    factoryOf(::ProgramApi)

    // Mappers are factories too, so each consumer receives its own instance.
    factoryOf(::ModuleMapper)
    factoryOf(::ProgramMapper)
    factoryOf(::GroupsLibraryMapper)
    factoryOf(::UserAttemptMapper)
    factoryOf(::DurationMapper)
    factoryOf(::SummarizedProgramMapper)
    factoryOf(::ProgramStatusMapper)
    factoryOf(::SkillsMapper)
}
