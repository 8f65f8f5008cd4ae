/*
 * Resolves a like link to the post it targets: signed-out users get Route.Auth; otherwise the
 * complete reaction is fetched on the IO dispatcher, and its target id is handed to
 * PostDeepLinkResolver, whose Route is returned.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.like

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.core.reactions.data.api.entity.ApiLike
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import com.m360.android.navigation.deeplink.presenter.resolve.post.PostDeepLinkResolver
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LikeDeepLinkResolverImpl @Inject constructor(
    private val accountRepository: AccountRepository,
    private val backend: Service360Interface,
    private val postDeepLinkResolver: PostDeepLinkResolver,
) : LikeDeepLinkResolver {

    override suspend fun resolve(likeId: String): Route {
        if (!accountRepository.hasAuthentication()) {
            return Route.Auth
        }
        return getCompleteReactionFromNetwork(likeId)
    }

    private suspend fun getCompleteReactionFromNetwork(likeId: String): Route {
        val apiCall = backend.getCompleteReaction(likeId)
        return withContext(Dispatchers.IO) {
            try {
                val like = apiCall.execute().requireSuccessAndBody<ApiLike>()
                // A like with no target, or a target with a null id, cannot lead anywhere and
                // yields Route.NoAccess.
                val postId = like.target?.id ?: return@withContext Route.NoAccess
                // An IOException thrown from the post resolver is also caught below and becomes
                // NoAccess.
                return@withContext postDeepLinkResolver.resolve(postId)
            } catch (e: IOException) {
                return@withContext Route.NoAccess
            }
        }
    }
}
