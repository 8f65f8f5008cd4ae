/*
 * Declares the contract for reading a group's pinned post id and pinning or unpinning posts, each
 * returning value-or-error.
 */
package com.m360.mobile.pin.core.boundary

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either

interface PinFeedRepository {
  suspend fun getPinnedPost(groupId: Id<IGroup>): Either<String?, Throwable>


  suspend fun pinPost(postId: String)  : Either<Any, Throwable>
  suspend fun unpinPost(postId: String): Either<Any, Throwable>
}
