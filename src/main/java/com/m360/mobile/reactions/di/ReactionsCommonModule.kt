/*
 * Registers the reactions feature's APIs, repositories, interactors, presenters and UI mappers
 * with Koin, resolving each constructor dependency by type through get(). The reactions repository
 * is the only shared instance. Every other entry is a factory that builds a new object on each
 * lookup. The two presenter entries also need values supplied by the caller at lookup time.
 */
package com.m360.mobile.reactions.di

import com.m360.mobile.reactions.core.boundary.ReactionsCustomizationRepository
import com.m360.mobile.reactions.core.boundary.ReactionsRepository
import com.m360.mobile.reactions.core.interactor.DeleteReactionInteractor
import com.m360.mobile.reactions.core.interactor.GetReactionInteractor
import com.m360.mobile.reactions.core.interactor.GetReactionsInteractor
import com.m360.mobile.reactions.core.interactor.LikeInteractor
import com.m360.mobile.reactions.core.interactor.PostReactionInteractor
import com.m360.mobile.reactions.core.interactor.SendFeedbackInteractor
import com.m360.mobile.reactions.core.interactor.UnlikeInteractor
import com.m360.mobile.reactions.data.ApiReactionsRepository
import com.m360.mobile.reactions.data.CachedReactionsCustomizationRepository
import com.m360.mobile.reactions.data.api.ReactionsApi
import com.m360.mobile.reactions.data.api.ReactionsCustomizationApi
import com.m360.mobile.reactions.ui.CustomReactionImageFactory
import com.m360.mobile.reactions.ui.comment.ReactionCommentContract
import com.m360.mobile.reactions.ui.comment.presenter.ReactionCommentPresenter
import com.m360.mobile.reactions.ui.relevance.RelevanceScoreContract
import com.m360.mobile.reactions.ui.relevance.presenter.RelevanceScorePresenter
import com.m360.mobile.reactions.ui.summary.presenter.ReactedUsersListMapper
import com.m360.mobile.reactions.ui.summary.presenter.ReactedUsersListsMapper
import com.m360.mobile.reactions.ui.summary.presenter.ReactionSummaryPresenter
import com.m360.mobile.reactions.ui.summary.presenter.ReactionSummaryTitleMapper
import com.m360.mobile.reactions.ui.summary.presenter.UserUiModelMapper
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

fun reactionsCommonModule() = module {
    factory { ReactionsApi(get()) }
    factoryOf(::ReactionsCustomizationApi)

    // Declared single, so every interactor that resolves ReactionsRepository gets the same
    // ApiReactionsRepository for the lifetime of the Koin container.
    single<ReactionsRepository> { ApiReactionsRepository(get()) }
    // As a factory, each injection point gets its own repository instance, so whatever one
    // instance holds is not seen by another.
    factory<ReactionsCustomizationRepository> { CachedReactionsCustomizationRepository(get(), get()) }

    factory { DeleteReactionInteractor(get()) }
    factory { GetReactionInteractor(get()) }
    factoryOf(::GetReactionsInteractor)
    factory { LikeInteractor(get()) }
    factory { PostReactionInteractor(get(), get()) }
    factory { SendFeedbackInteractor(get(), get()) }
    factory { UnlikeInteractor(get()) }

    // Callers must pass parametersOf(scope, view) in that order, because the lambda destructures
    // the parameters by position. It then hands them to the constructor as view first and scope
    // second.
    factory<ReactionCommentContract.Presenter> { (scope: CoroutineScope, view: ReactionCommentContract.View) ->
        ReactionCommentPresenter(view, scope, get(), get())
    }

    // The caller supplies scope and view in the same positional order as the comment presenter.
    // The six remaining constructor arguments are resolved from the container by type.
    factory<RelevanceScoreContract.Presenter> { (scope: CoroutineScope, view: RelevanceScoreContract.View) ->
        RelevanceScorePresenter(view, scope, get(), get(), get(), get(), get(), get())
    }

    // factoryOf fills every constructor parameter with get(), so adding a parameter requires a
    // matching definition in the container.
    factoryOf(::CustomReactionImageFactory)
    factoryOf(::ReactedUsersListsMapper)
    factoryOf(::ReactedUsersListMapper)
    factoryOf(::UserUiModelMapper)
    factoryOf(::ReactionSummaryTitleMapper)
    factoryOf(::ReactionSummaryPresenter)
}
