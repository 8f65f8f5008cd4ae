/*
 * Sets a custom banner from a media id on the backend, then fetches the current user again so
 * later reads reflect it. The steps run in order on the IO dispatcher as one Result chain: backend
 * call, account id lookup, then user fetch. The first exception or failed Result skips the
 * remaining steps and yields Failure.
 */
package com.m360.android.core.user.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.data.api.entity.Banner
import com.m360.android.core.user.data.api.entity.BannerType
import com.m360.android.core.user.data.api.entity.UpdateBannerArgs
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.Duration

class UpdateBannerInteractor @Inject constructor(
    private val backend: Service360Interface,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository
) {
    suspend fun updateBanner(mediaId: String): Response = withContext(Dispatchers.IO) {
        runCatching {
            val args = UpdateBannerArgs(Banner(BannerType.CUSTOM, mediaId))
            // The chain goes on to the account lookup only when this backend call returns without
            // throwing.
            backend.updateBanner(args).execute().requireSuccess()
        }
            .mapCatching { accountRepository.getAccountUser().map { it.id }.getOrThrow() }
            // Refresh the cached user so the new banner is picked up
            .mapCatching { accountId -> userRepository.getUser(accountId, Duration.ZERO).getOrThrow() }
            .map { Response.Success }
            .getOrDefault(Response.Failure)
    }

    sealed class Response {
        object Success : Response()
        object Failure : Response()
    }
}
