/*
 * Loads either a whole forum's posts for an element or one post by comment id, on the IO
 * dispatcher, and turns the result into a Success with the best group id and mapped comments. A
 * network failure or an exception thrown while mapping posts both end as Failure, so the error
 * itself is not passed to callers.
 */
package com.m360.android.forum.core.interactor

import com.m360.android.core.network.executeToResult
import com.m360.android.forum.data.api.ForumApi
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.ui.forum.model.Comment
import com.m360.android.forum.ui.forum.model.ForumEntityMapper
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

internal class GetForumInteractor @Inject constructor(
  private val forumEntityMapper: ForumEntityMapper,
  private val backend: ForumApi,
) {

  data class Request(
    val postCollectionType: ApiPostCollectionType,
    val elementId: String,
    val commentId: String?,
  )

  sealed class Response {
    data class Success(val bestGroup: String?, val comments: List<Comment>) : Response()
    object Failure : Response()
  }

  suspend fun getForum(request: Request) = withContext(Dispatchers.IO) {
    // The pair is destructured here; mapCatching turns a mapper exception into a failed Result,
    // which getOrDefault then replaces with Failure.
    getPostAndBestGroup(request)
      .mapCatching { (bestGroup, posts) ->
        val comments = forumEntityMapper.mapApiPostsToComments(posts)
        Response.Success(bestGroup = bestGroup, comments = comments)
      }
      .getOrDefault(Response.Failure)
  }

  // A single comment is fetched on its own when a comment id is given, otherwise the whole forum.
  private fun getPostAndBestGroup(request: Request) = when (request.commentId) {
    null ->
      backend
        .getForumPosts(request.elementId, request.postCollectionType.apiString)
        .executeToResult()
        .map { forum ->
          val bestGroup = forum.bestGroup?.id
          // The best group id is null when the forum has none; for a single post, the post's own
          // group id takes its place.
          bestGroup to forum.posts
        }
    else ->
      backend
        .getPost(request.commentId)
        .executeToResult()
        .map { post -> (post.group?.id) to listOf(post) }
  }
}
