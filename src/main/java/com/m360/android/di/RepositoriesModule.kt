package com.m360.android.di

import com.m360.android.core.programusers.core.boundary.ProgramUserRepository
import com.m360.android.core.programusers.data.ProgramUserRepositoryImpl

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

/**
 * Singleton repository bindings not yet owned by a feature module.
 */
@Deprecated("Do not add to this module. This should be split into modules per gradle module.")
@Module
abstract class RepositoriesModule {
    @Binds
    @Singleton
    abstract fun bindProgramUserRepository(repository: ProgramUserRepositoryImpl): ProgramUserRepository
}
