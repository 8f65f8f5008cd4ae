/*
 * Adapts PinnedPostApi to PinFeedRepository, passing pin and unpin results straight through and
 * reducing the fetched pinned-post response to its id.
 */
package com.m360.mobile.pin.data

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.pin.core.boundary.PinFeedRepository
import com.m360.mobile.pin.data.api.PinnedPostApi
import com.m360.mobile.util.Either

class ApiPinFeedRepository(private val api: PinnedPostApi) : PinFeedRepository {
    override suspend fun getPinnedPost(groupId: Id<IGroup>): Either<String?, Throwable> {
        // Re-wraps the Either so callers get only _id, which may be null, on success and the same
        // Throwable on failure.
        return when (val res = api.getPostPinning(groupId.raw)) {
            is Either.First -> Either.first(res.value._id)
            is Either.Second -> Either.second(res.value)
        }
    }

    override suspend fun pinPost(postId: String): Either<Any, Throwable> {
        return api.pinPost(postId)
    }

    override suspend fun unpinPost(postId: String): Either<Any, Throwable> {
        return api.unpinPost(postId)
    }
}
