package com.m360.mobile.feed.core.interactor

import com.m360.mobile.feed.core.entity.FeedSource

/**
 * Only group feeds and the main feed accept pinned posts; a user's own feed never does. The when
 * is exhaustive, so a new FeedSource must be classified here.
 */
private fun FeedSource.isPinnable(): Boolean {
    return when (this) {
        is FeedSource.Group,
        FeedSource.Main -> true
        is FeedSource.User -> false
    }
}
