/*
 * Sends like or unlike calls for a comment or reply on the IO dispatcher and reports the resulting
 * like state. Errors collapse into Failure without detail.
 */
package com.m360.android.forum.core.interactor

import com.m360.android.core.amplitude.SocialAnalytics
import com.m360.android.core.amplitude.model.LikeOrigin
import com.m360.android.core.network.executeToResult
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

internal class LikeForumInteractor @Inject constructor(
  private val backend: Service360Interface,
  private val analytics: SocialAnalytics,
) {

  data class Request(
    val type: Type,
    val id: String,
    val origin: LikeOrigin,
  )

  sealed class Response {
    data class Success(val isLiked: Boolean) : Response()
    object Failure : Response()
  }

  enum class Type {
    COMMENT,
    REPLY,
  }

  suspend fun like(request: Request) = withContext(Dispatchers.IO) {
    backend
      .like(request.type.toApiString(), request.id)
      .executeToResult()
      .fold({
        // The analytics event is sent only after the backend call succeeds, so failed likes are
        // not tracked.
        analytics.onLike(
          from = request.origin,
        )

        Response.Success(isLiked = true)
      }, { Response.Failure })
  }

  /**
   * Unlike sends no analytics event.
   */
  suspend fun unlike(request: Request) = withContext(Dispatchers.IO) {
    backend
      .unlike(request.type.toApiString(), request.id)
      .executeToResult()
      .fold({ Response.Success(isLiked = false) }, { Response.Failure })
  }

  /**
   * Gives the resource name both backend calls take as their first argument: COMMENT maps to
   * "posts", REPLY to "replies".
   */
  fun Type.toApiString() = when (this) {
    Type.COMMENT -> "posts"
    Type.REPLY -> "replies"
  }
}
