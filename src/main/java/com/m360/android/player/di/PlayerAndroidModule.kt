/*
 * Builds the Koin module that wires the Android player's presenters, timer, analytics and
 * navigators, registering the course element navigator in whatever form the caller supplies. Most
 * bindings are factories, so each lookup yields a fresh object. The presenter and heartbeat timer
 * take runtime parameters (scope, lifecycle, preview flag), and the presenter passes the same
 * values on when it resolves its timer and use cases.
 */
package com.m360.android.player.di

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.m360.android.player.analytics.PlayerAnalyticsImpl
import com.m360.android.player.courseelements.ui.CourseElementFragmentFactory
import com.m360.android.player.courseplayer.ui.presenter.HeartbeatTimerImpl
import com.m360.android.player.forumhighlights.navigation.ForumHighlightsNavigator
import com.m360.android.player.reactions.bar.ui.view.PlayerReactionsBarDelegate
import com.m360.android.player.utils.highlightsParams
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.ui.presenter.CoursePlayerPresenter
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatTimer
import com.m360.mobile.player.navigation.CommonCourseElementNavigator
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.Single
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.dsl.factoryOf
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Creates a Koin module with the player's Android-specific definitions:
 *
 * - UI presenters and delegates
 * - The course element fragment factory
 * - Navigation components
 */
fun playerAndroidModule(
    courseElementNavigator: DependencyDefinition<CommonCourseElementNavigator>,
) = module {
    // The navigator is supplied by the caller, either as a factory or as a single
    when (courseElementNavigator) {
        is Factory -> factory(courseElementNavigator.qualifier, courseElementNavigator.definition)
        is Single -> single(
            courseElementNavigator.qualifier,
            courseElementNavigator.createdAtStart,
            courseElementNavigator.definition,
        )
    }
    // Context and analytics are resolved from the container on every lookup, so both must be bound
    // in some loaded module.
    factory<PlayerAnalytics> { PlayerAnalyticsImpl(context = get(), analytics = get()) }
    // Constructor arguments are resolved from the container by type.
    factoryOf(::CourseElementFragmentFactory)
    // Parameters are destructured by position, so callers must pass scope, lifecycle and the
    // preview flag in exactly this order. The flag is forwarded to pick the heartbeat interactor.
    factory<HeartbeatTimer> { (scope: CoroutineScope, lifecycle: Lifecycle, isPreview: Boolean) ->
        HeartbeatTimerImpl(
            uiScope = scope,
            lifecycle = lifecycle,
            heartbeatInteractor = get { parametersOf(isPreview) },
            heartbeatIntervalProvider = get(),
        )
    }
    // The preview flag doubles as isOffline. For example, parametersOf(scope, lifecycle, true)
    // gives isOffline = true and resolves the start, stop and load use cases with true. The same
    // three values build a new timer tied to this presenter's scope and lifecycle.
    factory { (scope: CoroutineScope, lifecycle: Lifecycle, isPreview: Boolean) ->
        CoursePlayerPresenter(
            uiScope = scope, isOffline = isPreview,
            rusticiCourseContentDownloader = get(),
            startCoursePlayer = get { parametersOf(isPreview) },
            stopCoursePlayer = get { parametersOf(isPreview) },
            loadCoursePlayer = get { parametersOf(isPreview) },
            heartbeatTimer = get { parametersOf(scope, lifecycle, isPreview) },
            rusticiAttemptRefresher = get(),
            rusticiCourseChecker = get(),
            uiMapper = get(),
            errorMapper = get(),
            coursePlayerRepository = get(),
        )
    }
    // A new delegate is built on each lookup, with constructor arguments resolved by type.
    factoryOf(::PlayerReactionsBarDelegate)
    // The caller must pass an Activity, which provides both the context and the highlight
    // parameters.
    factory { (activity: Activity) ->
        ForumHighlightsNavigator(
            context = activity,
            params = activity.highlightsParams,
        )
    }
}
