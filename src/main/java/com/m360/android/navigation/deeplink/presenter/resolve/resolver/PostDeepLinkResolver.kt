/*
 * Resolves a forum post deep link. Without authentication it returns Route.Auth. Otherwise it
 * fetches the post and builds Route.Forum from the post's target id and collection plus the post
 * id. LikeDeepLinkResolver also calls resolve, passing the id of the post a reaction targets.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.resolver

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.forum.data.api.ForumApi
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

internal class PostDeepLinkResolver @Inject constructor(
    private val accountRepository: AccountRepository,
    private val backend: ForumApi,
) {
    suspend fun resolve(postId: String): Route {
        if (!accountRepository.hasAuthentication()) {
            return Route.Auth
        }

        return getPostFromNetwork(postId)
    }

    private suspend fun getPostFromNetwork(postId: String): Route {
        val call = backend.getPost(postId)
        return withContext(Dispatchers.IO) {
            try {
                val response = call.execute()
                val apiPost = response.requireSuccessAndBody()
                val topicId = apiPost.target?.id
                val collectionType = apiPost.target?.collection
                // Both target fields must be present. For example, a post whose target has an id
                // but a null collection yields Route.NoAccess rather than a partial Forum route.
                if (topicId != null && collectionType != null) {
                    Route.Forum(topicId, collectionType, postId)
                } else {
                    Route.NoAccess
                }
            } catch (e: IOException) {
                Route.NoAccess
            }
        }
    }
}
