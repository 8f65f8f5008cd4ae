/*
 * Defines loading a container's members for the requested roles, returning the users grouped by
 * role on success or a single Failure.
 */
package com.m360.android.core.user.core.interactor

import com.m360.android.core.role.core.entity.Role
import com.m360.mobile.user.core.entity.User

interface LoadMembersInteractor {

  suspend fun load(request: Request): Response

  data class Request(val containerId: String, val roles: List<Role>, val forceRefresh: Boolean)

  sealed class Response {
    data class Success(val users: Map<Role, List<User>>) : Response()

    object Failure : Response()
  }

}
