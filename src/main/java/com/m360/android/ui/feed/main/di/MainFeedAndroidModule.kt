/*
 * Registers a Koin factory that builds a new MainFeedPresenter each time one is requested, given
 * the caller's coroutine scope.
 */
package com.m360.android.ui.feed.main.di

import com.m360.android.ui.feed.main.presenter.MainFeedPresenter
import com.m360.mobile.feed.ui.presenter.FeedPresenterHelper
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module
import org.koin.core.parameter.parametersOf

fun mainFeedAndroidModule() = module {
    factory { (viewModelScope: CoroutineScope) ->
        val helper = get<FeedPresenterHelper> { parametersOf(viewModelScope) }
        MainFeedPresenter(feedHelper = helper)
    }
}
