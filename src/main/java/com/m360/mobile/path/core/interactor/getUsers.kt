/*
 * Loads the users who authored a path or any of its steps, removing duplicate ids first and
 * throwing when the combined lookup result is a failure.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrThrow

internal suspend fun LoadDetailedPathInteractor.getUsers(path: Path): Map<Id<IUser>, User> {
    val authorIds = (listOf(path.authorId) + path.steps.mapNotNull { it.authorId }).toSet()
    return userRepository.getUsers(authorIds).combine().getOrThrow()
}
