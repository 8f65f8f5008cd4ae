/*
 * Dagger bindings so that injecting MediaContentRepository or MediaRepository supplies the cached
 * implementations in this package.
 */
package com.m360.android.media.data

import com.m360.android.media.core.boundary.MediaContentRepository
import com.m360.android.media.core.boundary.MediaRepository
import dagger.Binds
import dagger.Module

@Module
abstract class MediaRepositoriesModule {

    @Binds
    abstract fun bindMediaContentRepository(repository: CachedMediaContentRepository): MediaContentRepository

    @Binds
    abstract fun bindMediaRepository(repository: CachedMediaRepository): MediaRepository
}
