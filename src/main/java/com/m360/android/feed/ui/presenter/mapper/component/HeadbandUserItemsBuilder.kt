/*
 * Chooses the name slots of a feed headband from a user count and up to two known users, filling
 * the gaps with generic people texts from string resources. Each branch yields UserItems with
 * first, and, and second slots. Known users carry their id so they can be tapped, and generic
 * texts carry none.
 */
package com.m360.android.feed.ui.presenter.mapper.component

import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.user.core.entity.User
import com.m360.android.feed.R
import com.m360.android.feed.ui.model.component.HeadbandUiModel
import javax.inject.Inject

class HeadbandUserItemsBuilder @Inject constructor(
    private val resourcesRepository: ResourcesRepository
) {

    fun build(userCount: Int, firstUser: User?, secondUser: User?): HeadbandUiModel.UserItems? {
        // Branch order matters: a zero count wins first, then a missing first user, so a second
        // user is never shown alone. For example, a count of 2 with a null second user falls to
        // the last branch and gives the first user plus the some_other_people text, and a count of
        // 3 does the same.
        return when {
            userCount == 0 -> buildNoUsers()
            firstUser == null -> buildSomeUsers(userCount)
            userCount == 1 -> buildFirstUserOnly(firstUser)
            userCount == 2 && secondUser != null -> buildTwoUsers(firstUser, secondUser)
            else -> buildFirstUserAndSomeOtherPeople(firstUser)
        }
    }

    /**
     * Only the second slot is filled, with one_person when the count is 1 and some_people
     * otherwise.
     */
    private fun buildSomeUsers(userCount: Int): HeadbandUiModel.UserItems {
        return HeadbandUiModel.UserItems(
            firstUser = null,
            and = null,
            secondUser = HeadbandUiModel.UserItem(
                text = resourcesRepository.getString(
                    if (userCount == 1) R.string.one_person
                    else R.string.some_people
                ),
                userId = null
            )
        )
    }

    private fun buildFirstUserOnly(
        firstUser: User,
    ): HeadbandUiModel.UserItems {
        return HeadbandUiModel.UserItems(
            firstUser = firstUser.toUserItem(),
            and = null,
            secondUser = null
        )
    }

    private fun buildTwoUsers(
        firstUser: User,
        secondUser: User
    ): HeadbandUiModel.UserItems {
        return HeadbandUiModel.UserItems(
            firstUser = firstUser.toUserItem(),
            and = resourcesRepository.getString(R.string._and_),
            secondUser = secondUser.toUserItem()
        )
    }

    private fun buildFirstUserAndSomeOtherPeople(
        firstUser: User
    ): HeadbandUiModel.UserItems {
        return HeadbandUiModel.UserItems(
            firstUser = firstUser.toUserItem(),
            and = resourcesRepository.getString(R.string._and_),
            secondUser = HeadbandUiModel.UserItem(
                text = resourcesRepository.getString(
                    R.string.some_other_people
                ),
                userId = null
            )
        )
    }

    private fun User.toUserItem(): HeadbandUiModel.UserItem {
        return HeadbandUiModel.UserItem(
            text = name,
            userId = id
        )
    }

    /**
     * Always null, which makes HeadbandUiModelMapper return no headband.
     */
    private fun buildNoUsers(): Nothing? {
        return null
    }
}
