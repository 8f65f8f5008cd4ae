/*
 * Routes both ProgramRepository and ParentProgramRepository to ProgramRepositoryImpl, so either
 * interface can be injected while one implementation class serves both. Each binding carries the
 * Singleton scope.
 */
package com.m360.android.core.di

import com.m360.android.core.program.core.boundary.ParentProgramRepository
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.data.ProgramRepositoryImpl

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
internal abstract class ProgramRepositoryModule {

  @Singleton
  @Binds
  abstract fun bindProgramRepository(repository: ProgramRepositoryImpl): ProgramRepository

  @Singleton
  @Binds
  abstract fun bindParentProgramRepository(repository: ProgramRepositoryImpl): ParentProgramRepository
}
