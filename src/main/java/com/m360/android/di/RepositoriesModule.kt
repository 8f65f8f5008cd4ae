/*
 * Maps repository interfaces to their implementations as singletons of the app component. Program
 * users use an abstract @Binds alias, while back-office, group, shared-mode and user repositories
 * use companion @Provides methods. Those methods either return the injected implementation or, for
 * shared mode, combine a network source and a Realm source into one cached repository. With
 * @Singleton on each, every consumer of an interface gets the same instance for the component's
 * lifetime.
 */
package com.m360.android.di

import com.m360.android.core.backoffice.core.boundary.BackOfficeRepository
import com.m360.android.core.backoffice.data.BackOfficeRepositoryImpl
import com.m360.android.core.group.core.boundary.GroupRepository
import com.m360.android.core.group.data.api.NetworkGroupRepository
import com.m360.android.core.offline.core.boundary.SharedModeRepository
import com.m360.android.core.offline.data.api.NetworkSharedModeSource
import com.m360.android.core.offline.data.cache.CachedSharedModeRepository
import com.m360.android.core.offline.data.realm.RealmSharedModeSource
import com.m360.android.core.programusers.core.boundary.ProgramUserRepository
import com.m360.android.core.programusers.data.ProgramUserRepositoryImpl
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.data.api.NetworkUserRepository

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Deprecated("Do not add to this module. This should be split into modules per gradle module.")
@Module
abstract class RepositoriesModule {
    @Binds
    @Singleton
    abstract fun bindProgramUserRepository(repository: ProgramUserRepositoryImpl): ProgramUserRepository

    // Called by their generated factories through the companion.
    companion object {
        @Provides
        @Singleton
        @JvmName("provideBackOfficeRepository")
        internal fun provideBackOfficeRepository(opBackOfficeRepository: BackOfficeRepositoryImpl): BackOfficeRepository =
            opBackOfficeRepository

        @Provides
        @Singleton
        @JvmName("provideGroupRepository")
        internal fun provideGroupRepository(repository: NetworkGroupRepository): GroupRepository = repository

        @Provides
        @Singleton
        fun provideSharedModeRepository(
            networkSource: NetworkSharedModeSource,
            realmSource: RealmSharedModeSource,
        ): SharedModeRepository = CachedSharedModeRepository(networkSource, realmSource)

        /**
         * Returns the injected network implementation under the interface type, cached once per
         * component.
         */
        @Provides
        @Singleton
        fun provideUserRepository(repository: NetworkUserRepository): UserRepository = repository
    }
}
