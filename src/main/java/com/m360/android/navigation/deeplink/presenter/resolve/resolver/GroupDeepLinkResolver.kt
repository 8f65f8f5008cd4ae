/*
 * Maps a group deep link to a Route. Without authentication it returns Route.Auth. Otherwise
 * isGroupAccessible asks the backend for just this one group: a response that passes
 * requireSuccess gives Route.Group, and an IOException gives Route.NoAccess.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.resolver

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.group.data.api.entity.GroupCacheArgument
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

internal class GroupDeepLinkResolver @Inject constructor(
    private val accountRepository: AccountRepository,
    private val backend: Service360Interface,
) {
    suspend fun resolve(groupId: String): Route {
        if (!accountRepository.hasAuthentication()) {
            return Route.Auth
        }

        return if (isGroupAccessible(groupId)) {
            Route.Group(groupId)
        } else {
            Route.NoAccess
        }
    }

    /**
     * Returns true as soon as the response passes requireSuccess and false on an IOException. The
     * returned groups are not inspected, so any successful response counts as accessible.
     */
    private suspend fun isGroupAccessible(groupId: String): Boolean {
        val call = backend.getGroups(GroupCacheArgument(listOf(groupId), false))
        // The blocking execute runs on the IO dispatcher. Exceptions other than IOException are
        // not caught here.
        return withContext(Dispatchers.IO) {
            try {
                val response = call.execute()
                response.requireSuccess()
                true
            } catch (e: IOException) {
                false
            }
        }
    }
}
