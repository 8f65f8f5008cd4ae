/*
 * Resolves a post deep link into a Route. Without authentication it returns Auth and makes no
 * request. Otherwise it fetches the post from the forum API on the IO dispatcher and routes to the
 * post's forum target, falling back to NoAccess.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.post

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.forum.data.api.ForumApi
import com.m360.android.forum.data.api.entity.ApiPost
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PostDeepLinkResolverImpl @Inject constructor(
    private val accountRepository: AccountRepository,
    private val backend: ForumApi,
) : PostDeepLinkResolver {
    override suspend fun resolve(postId: String): Route {
        return if (!accountRepository.hasAuthentication()) Route.Auth
        else getPostFromNetwork(postId)
    }

    /**
     * Resolves to NoAccess when the post has no target or the request fails with an IOException.
     */
    suspend fun getPostFromNetwork(postId: String): Route {
        // The call is only created here; it is executed inside the IO block below, because execute
        // blocks the thread.
        val call = backend.getPost(postId)
        return withContext(Dispatchers.IO) {
            try {
                val post: ApiPost = call.execute().requireSuccessAndBody()
                val targetId = post.target?.id
                val targetType = post.target?.collection
                // The target id and collection must both be present. A post with no target, or
                // with either value missing, resolves to NoAccess.
                if (targetId != null && targetType != null) Route.Forum(targetId, targetType, postId)
                else Route.NoAccess
            } catch (e: IOException) {
                Route.NoAccess
            }
        }
    }
}
