/*
 * Wraps the user items from HeadbandUserItemsBuilder into a headband model, and returns null
 * whenever the builder yields no items.
 */
package com.m360.mobile.feed.ui.presenter.mapper.component

import com.m360.mobile.feed.ui.model.component.HeadbandUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User

class HeadbandUiModelMapper {
    /**
     * The texts lambda runs only after items are built, so an empty user list never builds texts.
     */
    fun map(
        userIds: List<Id<IUser>>,
        firstUser: User?,
        secondUser: User?,
        textsBuilder: () -> HeadbandUiModel.Texts,
    ): HeadbandUiModel? =
        HeadbandUserItemsBuilder()
            .build(userIds.size, firstUser, secondUser)
            ?.let { userItems -> HeadbandUiModel(userIds, userItems, textsBuilder.invoke()) }

    /**
     * Variant for texts already in hand, wrapped in a constant lambda.
     */
    fun map(
        userIds: List<Id<IUser>>,
        firstUser: User?,
        secondUser: User?,
        texts: HeadbandUiModel.Texts,
    ): HeadbandUiModel? = map(userIds, firstUser, secondUser) { texts }
}
