/*
 * Chooses the wording of a headband's user line from the user count and which of the two leading
 * users are loaded. Phrases come through an injectable string lookup, so tests can swap it.
 */
package com.m360.mobile.feed.ui.presenter.mapper.component

import com.m360.mobile.feed.ui.model.component.HeadbandUiModel
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.ui.Strings

/**
 * Builds the user items shown in a headband.
 *
 * @param stringsProvider Provides localized strings, [Strings.get] by default
 */
class HeadbandUserItemsBuilder(
    private val stringsProvider: (String) -> String = Strings::get,
) {
    fun build(
        userCount: Int,
        firstUser: User?,
        secondUser: User?,
    ): HeadbandUiModel.UserItems? =
        @Suppress("ComplexCondition", "MagicNumber")
        when {
            // Zero users means no headband, so the mapper returns null too.
            userCount == 0 -> null
            // Without a loaded first user no names are shown, and the count alone picks a generic
            // phrase.
            firstUser == null -> buildSomeUsers(userCount)
            userCount == 1 -> buildFirstUserOnly(firstUser)
            // Both users are named only for exactly two with the second loaded. For example, a
            // count of 2 with a null second user falls to the else branch.
            userCount == 2 && secondUser != null -> buildTwoUsers(firstUser, secondUser)
            else -> buildFirstUserAndSomeOtherPeople(firstUser)
        }

    private fun buildSomeUsers(userCount: Int): HeadbandUiModel.UserItems {
        // A count of 1 picks the singular phrase, and any larger count picks the plural one.
        val key = if (userCount == 1) "one_person" else "some_people"
        val value = stringsProvider.invoke(key)

        // The phrase fills the second slot, leaving the first slot and the separator null.
        return HeadbandUiModel.UserItems(
            firstUser = null,
            and = null,
            secondUser = HeadbandUiModel.UserItem(text = value, userId = null),
        )
    }

    private fun buildFirstUserOnly(firstUser: User): HeadbandUiModel.UserItems {
        return HeadbandUiModel.UserItems(
            firstUser = firstUser.toUserItem(),
            and = null,
            secondUser = null,
        )
    }

    private fun buildTwoUsers(
        firstUser: User,
        secondUser: User,
    ): HeadbandUiModel.UserItems {
        val separator = stringsProvider.invoke("_and_")

        return HeadbandUiModel.UserItems(
            firstUser = firstUser.toUserItem(),
            and = separator,
            secondUser = secondUser.toUserItem(),
        )
    }

    /**
     * Reached for three or more users, or for two when the second isn't loaded. The rest are
     * summed up by one phrase that carries no user id.
     */
    private fun buildFirstUserAndSomeOtherPeople(firstUser: User): HeadbandUiModel.UserItems {
        val separator = stringsProvider.invoke("_and_")
        val secondName = stringsProvider.invoke("some_other_people")

        return HeadbandUiModel.UserItems(
            firstUser = firstUser.toUserItem(),
            and = separator,
            secondUser = HeadbandUiModel.UserItem(text = secondName, userId = null),
        )
    }

    private fun User.toUserItem(): HeadbandUiModel.UserItem =
        HeadbandUiModel.UserItem(
            text = name,
            userId = id,
        )
}
