/*
 * Dagger wiring for the forum feature: binds network implementations of the forum and mention
 * repositories, generates injectors for the create-post activity and the forum fragment with their
 * own modules and scopes, and provides one best-group repository. That repository layers an
 * in-memory cache over a network source backed by ForumApi and is registered as a cache container,
 * so its remembered group id can be cleared through the registry.
 */
package com.m360.android.forum.di

import com.m360.android.core.utils.cache.CacheContainerRegistry
import com.m360.android.forum.core.boundary.BestGroupForPublishingRepository
import com.m360.android.forum.core.boundary.ForumRepository
import com.m360.android.forum.core.boundary.MentionRepository
import com.m360.android.forum.data.api.ForumApi
import com.m360.android.forum.data.api.ForumNetworkRepository
import com.m360.android.forum.data.api.NetworkBestGroupForPublishingRepository
import com.m360.android.forum.data.api.NetworkMentionRepository
import com.m360.android.forum.data.cache.CachedBestGroupForPublishingRepository
import com.m360.android.forum.data.cache.RamBestGroupForPublishingRepository
import com.m360.android.forum.ui.createpost.di.CreatePostModule
import com.m360.android.forum.ui.createpost.view.CreatePostActivity
import com.m360.android.forum.ui.forum.di.ForumFragmentModule
import com.m360.android.forum.ui.forum.view.ForumFragment
import com.m360.android.util.di.ActivityScoped
import com.m360.android.util.di.ActivityStarterActivityModule
import com.m360.android.util.di.ActivityStarterFragmentModule
import com.m360.android.util.di.FragmentScoped
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Singleton

@Module
abstract class ForumModule {

    @Binds
    abstract fun bindForumRepository(repository: ForumNetworkRepository): ForumRepository

    @Binds
    abstract fun bindMentionRepository(repository: NetworkMentionRepository): MentionRepository

    /**
     * Generates an activity-scoped subcomponent for CreatePostActivity that includes
     * CreatePostModule and the activity starter module.
     */
    @ContributesAndroidInjector(
        modules = [CreatePostModule::class, ActivityStarterActivityModule::class],
    )
    @ActivityScoped
    abstract fun createPostActivity(): CreatePostActivity

    /**
     * Generates a fragment-scoped subcomponent for ForumFragment that includes ForumFragmentModule
     * and the fragment's activity starter module.
     */
    @ContributesAndroidInjector(
        modules = [ForumFragmentModule::class, ActivityStarterFragmentModule::class],
    )
    @FragmentScoped
    abstract fun forumFragment(): ForumFragment

    @Module
    companion object {
        /**
         * Singleton, so every consumer shares one in-memory cache; a second instance would keep
         * its own separate group id.
         */
        @Singleton
        @Provides
        @JvmStatic
        fun provideBestGroupForPublishingRepository(
            backend: ForumApi,
            cacheContainerRegistry: CacheContainerRegistry,
        ): BestGroupForPublishingRepository {
            val repository =
                CachedBestGroupForPublishingRepository(
                    cache = RamBestGroupForPublishingRepository(),
                    source = NetworkBestGroupForPublishingRepository(backend)
                )
            // Registration lets the registry reach cleanCache, which clears the in-memory copy and
            // also calls cleanCache on the network source.
            cacheContainerRegistry.registerContainer(repository)
            return repository
        }
    }
}
