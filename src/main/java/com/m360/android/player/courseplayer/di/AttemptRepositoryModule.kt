/*
 * Binds AttemptRepository to the offline or the online implementation according to the injected
 * play_offline flag.
 */
package com.m360.android.player.courseplayer.di

import com.m360.android.player.courseplayer.core.boundary.AttemptRepository
import com.m360.android.player.courseplayer.data.offline.OfflineAttemptRepository
import com.m360.android.player.courseplayer.data.online.OnlineAttemptRepository
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
internal class AttemptRepositoryModule {

    /**
     * Dagger builds both implementations before this runs, since each is a plain parameter, and
     * only the chosen one is returned.
     */
    @Provides
    fun provideAttemptRepository(
        @Named("play_offline") playOffline: Boolean,
        onlineAttemptRepository: OnlineAttemptRepository,
        offlineAttemptRepository: OfflineAttemptRepository,
    ): AttemptRepository {
        return if (playOffline) offlineAttemptRepository else onlineAttemptRepository
    }
}
