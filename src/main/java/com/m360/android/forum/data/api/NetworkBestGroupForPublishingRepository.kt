/*
 * Fetches the best group for publishing from ForumApi and keeps only its id. Nothing is cached, so
 * cleanCache does nothing.
 */
package com.m360.android.forum.data.api

import com.m360.android.core.network.executeToResult
import com.m360.android.forum.core.boundary.BestGroupForPublishingRepository
import javax.inject.Inject

class NetworkBestGroupForPublishingRepository @Inject constructor(private val backend: ForumApi) : BestGroupForPublishingRepository {

    override suspend fun getBestGroupIdForPublishing() = backend.getBestGroupForPublishing().executeToResult().map { it.id }

    override fun cleanCache() = Unit
}
