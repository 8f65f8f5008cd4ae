package com.m360.mobile.forum.core.boundary

import com.m360.mobile.util.Either

interface BestGroupForPublishingRepository {
    /**
     * Success may carry null, meaning no best group was found, which is distinct from the failure
     * side.
     */
    suspend fun getBestGroupIdForPublishing(): Either<String?, Throwable>
}
