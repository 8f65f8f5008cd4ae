/*
 * Exposes Koin's PathRepository to Dagger. The lazy Koin lookup runs on the first Dagger request,
 * and singleton scope keeps reusing that instance.
 */
package com.m360.android.di.migrationhelper

import com.m360.mobile.path.core.boundary.PathRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Module
@Deprecated("Temporary dagger fix for class injected with koin")
object PathRepositoryModule : KoinComponent {
    private val pathRepository: PathRepository by inject()

    @Provides
    @Singleton
    fun bindPathRepository(): PathRepository {
        return pathRepository
    }
}
