/*
 * Wraps account-related HTTP calls on a shared Ktor client and returns each outcome as an Either.
 * Each method sends one request, reads the reply body when a typed result is needed, and wraps it
 * in Success. Anything thrown while sending or deserializing becomes Failure instead of
 * propagating. The class holds no state beyond the client, so calls may come in any order.
 */
package com.m360.mobile.account.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.network.ApiTokens
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody

class AccountApi(private val client: HttpClient) {
    /**
     * A reply that cannot be read as ApiMe throws inside body and so ends up as Failure, never a
     * partial Success.
     */
    suspend fun getMe(): Either<ApiMe, Throwable> = try {
        Success(client.get("users/me").body<ApiMe>())
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun getAccountUsers(userIds: Set<String>): Either<List<ApiOfflineAccountUser>, Throwable> =
        try {
            Success(
                client.post("offline/shared/usersInfo") {
                    // The ids go out together in one body, and because they come as a Set they
                    // hold no duplicates.
                    setBody(ApiAccountUsersBody(userIds))
                }.body<List<ApiOfflineAccountUser>>(),
            )
        } catch (e: Throwable) {
            Failure(e)
        }

    suspend fun updateForumTranslationSetting(isDisabled: Boolean): Either<Unit, Throwable> =
        try {
            val body = mapOf(
                "forumTranslationDisabled" to isDisabled,
            )
            // The reply is never read, so Success only means the put returned without throwing.
            client.put("users/me") {
                setBody(body)
            }
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }

    suspend fun agreeToPrivacyPolicy(): Either<Any, Throwable> =
        try {
            // The raw response is returned unparsed as the Success value, hence the Any type.
            Success(client.post("users/agreeToPrivacyPolicy"))
        } catch (e: Throwable) {
            Failure(e)
        }

    suspend fun agreeToModerationCharter(): Either<Any, Throwable> =
        try {
            Success(client.post("users/agreeToModerationCharter"))
        } catch (e: Throwable) {
            Failure(e)
        }

    suspend fun agreeToPlatformTermsOfUse(): Either<Any, Throwable> =
        try {
            Success(client.post("users/agreeToTermsOfUse"))
        } catch (e: Throwable) {
            Failure(e)
        }

    suspend fun logout(): Either<ApiLogoutResponse, Throwable> = try {
        Success(client.post("auth/logout").body<ApiLogoutResponse>())
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun changePassword(
        currentPassword: String,
        newPassword: String,
    ): Either<ApiTokens, Throwable> = try {
        // On success the reply is parsed as ApiTokens, and the two passwords travel in the body as
        // currentPw and pw.
        Success(
            client.post("users/changepw/mobile") {
                setBody(
                    ApiChangePasswordBody(
                        currentPw = currentPassword,
                        pw = newPassword,
                    ),
                )
            }.body<ApiTokens>(),
        )
    } catch (e: Throwable) {
        Failure(e)
    }
}
