/*
 * Turns members grouped by role into the member-list UI model. Role groups follow the enum's
 * declaration order and are relabelled with display strings. Each group's users are sorted by a
 * locale-aware name comparison before they become user rows.
 */
package com.m360.android.navigation.user.members.presenter

import com.m360.android.core.role.core.entity.Role
import com.m360.android.core.role.ui.mapper.RoleUiModelMapper
import com.m360.android.navigation.user.members.model.MemberListUiModel
import com.m360.mobile.design.UserUiModel
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Strings
import java.text.Collator
import javax.inject.Inject

internal class MemberListUiModelMapper @Inject constructor(
        private val roleUiModelMapper: RoleUiModelMapper,
        private val userImageFactory: UserImageFactory
) {

    fun map(users: kotlin.collections.Map<Role, List<User>>): MemberListUiModel {

        // Empty only when no role has any user, including an empty map; otherwise every group is
        // kept, even empty ones.
        return if (users.values.any(List<User>::isNotEmpty)) {

            MemberListUiModel.Content(
                    users = mapUsers(users),
                    loading = false
            )
        } else {
            MemberListUiModel.Empty
        }
    }

    private fun mapUsers(users: kotlin.collections.Map<Role, List<User>>): kotlin.collections.Map<String, List<UserUiModel>> {

        // If two roles map to the same label, mapKeys keeps the later role's list.
        return users.toSortedMap()
                .mapKeys { roleUiModelMapper.getRoleString(it.key) }
                .mapValues { mapUsers(it.value) }
    }

    private fun mapUsers(users: List<User>) =

            users.sortedWith(Comparator { lhs, rhs -> Collator.getInstance().compare(lhs.name, rhs.name) })
                .map {

                    UserUiModel(
                            it.id.raw,
                            it.name ?: "",
                            if (it.isInvited) Strings["invited_user"] else it.job,
                            userImageFactory.getPortrait(it.id),
                            null,
                            null
                    )
                }
}
