/*
 * Exposes three Koin-managed workspace objects to Dagger as singletons. Each field is a separate
 * lazy Koin lookup that resolves only when its provider is first called. A missing Koin definition
 * therefore fails at that request, not when the module loads.
 */
package com.m360.android.di.migrationhelper

import com.m360.mobile.workspace.core.boundary.PathWorkspaceRepository
import com.m360.mobile.workspace.core.boundary.SessionWorkspaceRepository
import com.m360.mobile.workspace.data.SessionWorkspaceDao

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Module
@Deprecated("Temporary dagger fix for class injected with koin")
object WorkspaceRepositoryModule : KoinComponent {
    /**
     * Because this is an object, these lazy values are shared by every component that includes the
     * module.
     */
    private val sessionWorkspaceDao: SessionWorkspaceDao by inject()
    private val sessionWorkspaceRepository: SessionWorkspaceRepository by inject()
    private val pathWorkspaceRepository: PathWorkspaceRepository by inject()

    @Provides
    @Singleton
    fun providePathWorkspaceRepository(): PathWorkspaceRepository {
        return pathWorkspaceRepository
    }

    @Provides
    @Singleton
    fun provideSessionWorkspaceRepository(): SessionWorkspaceRepository {
        return sessionWorkspaceRepository
    }

    @Provides
    @Singleton
    fun provideSessionWorkspaceDao(): SessionWorkspaceDao {
        return sessionWorkspaceDao
    }
}
