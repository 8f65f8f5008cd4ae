/*
 * Program feed MVP contract: the shared feed contracts plus starting for a program id and
 * retrying.
 */
package com.m360.android.navigation.program.feed

import com.m360.android.feed.ui.FeedContract

interface ProgramFeedContract {

    interface View : FeedContract.View

    interface Presenter : FeedContract.Presenter {
        fun start(programId: String)

        fun onRetry()
    }
}
