/*
 * Koin module that builds a new MainFeedPresenter each time one is requested.
 */
package com.m360.android.navigation.feed.main.di

import com.m360.android.navigation.feed.main.presenter.MainFeedPresenter
import com.m360.mobile.feed.ui.presenter.FeedPresenterHelper
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

fun mainFeedAndroidModule(): Module = module {
    // The caller must pass a CoroutineScope as the parameter, and it is forwarded to the
    // FeedPresenterHelper's own factory.
    factory { (scope: CoroutineScope) ->
        MainFeedPresenter(feedHelper = get<FeedPresenterHelper> { parametersOf(scope) })
    }
}
