/*
 * Gives the SCORM layer a user's name by looking the user up through UserRepository, returning
 * null when the lookup result holds no user.
 */
package com.m360.android.core.scorm

import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.scorm.data.realm.ScormUserNameProvider
import javax.inject.Inject

class M360ScormUserNameProvider @Inject constructor(
    private val userRepository: UserRepository
) : ScormUserNameProvider {
    override suspend fun getUserName(userId: String): String? = userRepository.getUser(userId)
            .getOrNull()?.name
}
