/*
 * Resolves a like deep link by fetching the reaction and delegating its target to
 * PostDeepLinkResolver, so a like opens the route of the post it targets. Without authentication
 * it returns Route.Auth. A reaction with no target id, or an IOException while fetching it, gives
 * Route.NoAccess.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.resolver

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

internal class LikeDeepLinkResolver @Inject constructor(
    private val accountRepository: AccountRepository,
    private val backend: Service360Interface,
    private val postDeepLinkResolver: PostDeepLinkResolver,
) {
    suspend fun resolve(likeId: String): Route {
        if (!accountRepository.hasAuthentication()) {
            return Route.Auth
        }

        return getCompleteReactionFromNetwork(likeId)
    }

    private suspend fun getCompleteReactionFromNetwork(likeId: String): Route {
        val call = backend.getCompleteReaction(likeId)
        return withContext(Dispatchers.IO) {
            try {
                val response = call.execute()
                val like = response.requireSuccessAndBody()
                // The target id is treated as a post id. PostDeepLinkResolver checks
                // authentication again and makes its own IO-dispatched request, all from inside
                // this IO context.
                val itemId = like.target?.id
                if (itemId == null) {
                    Route.NoAccess
                } else {
                    postDeepLinkResolver.resolve(itemId)
                }
            } catch (e: IOException) {
                Route.NoAccess
            }
        }
    }
}
