/*
 * Loads users by id from UserRepository and flattens the result into a list or a Failure. The ids
 * become an id set and the Joda freshness duration is converted with toKmpDuration before the
 * repository call.
 */
package com.m360.android.core.user.core.interactor

import com.m360.android.core.utils.toKmpDuration
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.id.toIdSet
import com.m360.mobile.util.map

import javax.inject.Inject

import org.joda.time.Duration

class LoadUserListInteractor @Inject constructor(private val userRepository: UserRepository) {

  /**
   * The cast to Response widens the mapped success type, so getOrDefault can fall back to Failure
   * when the result is not a success.
   */
  suspend fun load(request: Request): Response = userRepository
    .getUsers(request.userIds.toIdSet(), request.freshness.toKmpDuration())
    .combine()
    .map { users -> Response.Success(users.values.toList()) as Response }
    .getOrDefault(Response.Failure)

  data class Request(val userIds: List<String>, val freshness: Duration)

  sealed class Response {
    data class Success(val users: List<User>) : Response()

    object Failure : Response()
  }

}
