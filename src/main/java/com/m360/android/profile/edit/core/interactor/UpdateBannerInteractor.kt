/*
 * Sets the user's banner on the server to a custom banner that points at a media id, then looks up
 * the account user again through UserRepository. The whole sequence runs on the IO dispatcher. Any
 * exception thrown along the way becomes Response.Failure instead of propagating, whether it comes
 * from the request, its success check or either lookup.
 */
package com.m360.android.profile.edit.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.data.api.entity.Banner
import com.m360.android.core.user.data.api.entity.BannerType
import com.m360.android.core.user.data.api.entity.UpdateBannerArgs
import com.m360.mobile.util.coroutines.Dispatchers
import org.joda.time.Duration
import javax.inject.Inject
import kotlinx.coroutines.withContext

class UpdateBannerInteractor @Inject constructor(private val backend: Service360Interface,
                                                 private val accountRepository: AccountRepository,
                                                 private val userRepository: UserRepository) {

    suspend fun updateBanner(mediaId: String): Response = withContext(Dispatchers.IO) {

        runCatching {

            // The banner type is always CUSTOM, and the given media id is its only content.
            val args = UpdateBannerArgs(
                    banner = Banner(
                            type = BannerType.CUSTOM,
                            self = mediaId
                    )
            )

            val response = backend.updateBanner(args).execute()
            response.requireSuccess()

            val userId = accountRepository.getAccountUser().getOrThrow().id
            // A throw here still yields Failure, even though the server request had already passed
            // its check.
            userRepository.getUser(userId, Duration.ZERO).getOrThrow()

            Response.Success

        }.getOrElse { Response.Failure }

    }

    sealed class Response {
        object Success : Response()
        object Failure : Response()
    }

}
