/*
 * Declares the Koin module for the shared forum feature, wiring repositories over ForumApi, the
 * interactors built on them, and the presenters and UI mappers that use those interactors, with
 * every constructor argument resolved by type through get(). The caller decides how the media
 * thumbnail factory is registered. Every other definition is a factory that builds a new instance
 * on each lookup, except the best-group-for-publishing repository, a singleton whose cached state
 * is shared by all consumers. Types not declared here, such as CacheContainerRegistry, must come
 * from another loaded module.
 */
package com.m360.mobile.forum.di

import com.m360.mobile.forum.analytics.ForumAnalytics
import com.m360.mobile.forum.core.boundary.BestGroupForPublishingRepository
import com.m360.mobile.forum.core.boundary.ForumRepository
import com.m360.mobile.forum.core.boundary.MentionRepository
import com.m360.mobile.forum.core.boundary.PostHierarchyRepository
import com.m360.mobile.forum.core.interactor.ForumAutomatedTranslationStatusInteractor
import com.m360.mobile.forum.core.interactor.ForumAutomatedTranslationsHelper
import com.m360.mobile.forum.core.interactor.GetForumInteractor
import com.m360.mobile.forum.core.interactor.LoadCreatePostInteractor
import com.m360.mobile.forum.core.interactor.LoadMentionSuggestionsInteractor
import com.m360.mobile.forum.core.interactor.PublishPostInteractor
import com.m360.mobile.forum.core.interactor.PublishReplyInteractor
import com.m360.mobile.forum.core.interactor.UpdateMentionGroupInteractor
import com.m360.mobile.forum.data.ApiForumRepository
import com.m360.mobile.forum.data.ApiMentionRepository
import com.m360.mobile.forum.data.ApiPostHierarchyRepository
import com.m360.mobile.forum.data.CachedBestGroupForPublishingRepository
import com.m360.mobile.forum.data.api.ForumApi
import com.m360.mobile.forum.ui.createpost.presenter.CreatePostMessageToHtmlFormatter
import com.m360.mobile.forum.ui.createpost.presenter.CreatePostPresenter
import com.m360.mobile.forum.ui.createpost.presenter.CreatePostUiModelMapper
import com.m360.mobile.forum.ui.forum.presenter.ForumAutomatedTranslationSettingPresenter
import com.m360.mobile.forum.ui.forum.presenter.ForumPresenter
import com.m360.mobile.forum.ui.forum.presenter.ForumUiModelMapper
import com.m360.mobile.forum.ui.forum.presenter.PostContentUiModelMapper
import com.m360.mobile.templates.ui.TemplatesPresenter
import com.m360.mobile.util.cache.CacheContainerRegistry
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.Single

import org.koin.dsl.bind
import org.koin.dsl.module

fun forumCommonModule(forumMediaThumbnailFactory: DependencyDefinition<ForumUiModelMapper.MediaThumbnailFactory>) =
    module {
        // The thumbnail factory is supplied by the platform, either as a factory or as a singleton
        when (forumMediaThumbnailFactory) {
            is Factory -> factory<ForumUiModelMapper.MediaThumbnailFactory>(
                forumMediaThumbnailFactory.qualifier,
                forumMediaThumbnailFactory.definition,
            )
            is Single -> single<ForumUiModelMapper.MediaThumbnailFactory>(
                forumMediaThumbnailFactory.qualifier,
                forumMediaThumbnailFactory.createdAtStart,
                forumMediaThumbnailFactory.definition,
            )
        }

        factory<ForumApi> { ForumApi(get(), get()) }
        factory { PostContentUiModelMapper(get()) }

        // As a singleton, it is registered with the cache registry inside its own definition.
        // Registration therefore happens once, when Koin first builds the instance, and the
        // registry holds the same object that is injected everywhere else.
        single<BestGroupForPublishingRepository> {
            CachedBestGroupForPublishingRepository(get()).also { get<CacheContainerRegistry>().registerContainer(it) }
        }

        // bind lets this one definition answer requests for both ApiForumRepository and
        // ForumRepository, and each request still gets a fresh instance.
        factory { ApiForumRepository(get()) } bind ForumRepository::class
        factory<PostHierarchyRepository> { ApiPostHierarchyRepository(get()) }
        factory<MentionRepository> { ApiMentionRepository(get()) }

        // Each get() is resolved from the matching constructor parameter's type. Reordering
        // parameters needs no change here, but adding a parameter needs another get().
        factory { GetForumInteractor(get(), get(), get(), get(), get(), get()) }
        factory { LoadCreatePostInteractor(get(), get(), get()) }
        factory { LoadMentionSuggestionsInteractor(get(), get()) }
        factory { PublishPostInteractor(get(), get(), get(), get()) }
        factory { PublishReplyInteractor(get(), get()) }
        factory { UpdateMentionGroupInteractor(get()) }
        factory { ForumAnalytics(get()) }

        factory { ForumAutomatedTranslationsHelper(get(), get(), get(), get()) }
        factory { CreatePostMessageToHtmlFormatter() }
        // Eleven dependencies. If any of their types has no definition, Koin throws when the
        // presenter is requested, not when the module loads.
        factory {
            CreatePostPresenter(
                get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(),
            )
        }
        factory { CreatePostUiModelMapper(get(), get(), get()) }
        factory { ForumUiModelMapper(get(), get(), get(), get(), get(), get()) }
        factory { ForumPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        factory { ForumAutomatedTranslationSettingPresenter(get(), get()) }
        factory { ForumAutomatedTranslationStatusInteractor(get(), get()) }
        factory { TemplatesPresenter(get(), get(), get(), get(), get()) }
    }
