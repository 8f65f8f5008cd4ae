/*
 * Turns a Role into its localized label by choosing a string resource and reading it through
 * ResourcesRepository.
 */
package com.m360.android.core.role.ui.mapper

import com.m360.android.core.R
import com.m360.android.core.resources.data.ResourcesRepository
import com.m360.android.core.role.core.entity.Role
import javax.inject.Inject

/**
 * The display name of each member role, as the member lists title their sections.
 */
class RoleUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository,
) {

    fun getRoleString(role: Role): String = resourcesRepository.getString(
        when (role) {
            Role.OWNER -> R.string.owner
            Role.ADMIN -> R.string.admin
            Role.COACH -> R.string.coach
            Role.AUTHOR -> R.string.author
            Role.TUTOR -> R.string.tutor
            Role.LEARNER -> R.string.learner
        }
    )
}
