/*
 * Posts user ids to "users/profiles" and returns decoded profiles keyed by string inside Either.
 */
package com.m360.mobile.user.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class UserApi(private val client: HttpClient) {
	suspend fun getUsers(userIds: ApiUserIds?): Either<Map<String, ApiUser>, Throwable> =
		try {
			Success(
				client.post("users/profiles") {
					setBody(userIds)
				}.body<Map<String, ApiUser>>()
			)
		} catch (e: Throwable) {
			// Any Throwable from the request or body decoding is returned as Failure instead of
			// being thrown.
			Failure(e)
		}
}
