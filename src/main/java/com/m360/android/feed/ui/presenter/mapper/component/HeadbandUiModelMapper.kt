/*
 * Wraps the user items from HeadbandUserItemsBuilder into a headband model, or yields no headband
 * when the builder returns null, as it does for an empty id list.
 */
package com.m360.android.feed.ui.presenter.mapper.component

import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.user.core.entity.User
import com.m360.android.feed.ui.model.component.HeadbandUiModel
import javax.inject.Inject

class HeadbandUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository
) {
    fun map(
        userIds: List<String>,
        firstUser: User?,
        secondUser: User?,
        textsBuilder: () -> HeadbandUiModel.Texts
    ): HeadbandUiModel? {
        val userItems = HeadbandUserItemsBuilder(resourcesRepository)
            .build(userIds.size, firstUser, secondUser)

        // textsBuilder runs only after the user items exist, so no texts are built when there is
        // no headband.
        return if (userItems != null)
            HeadbandUiModel(
                userIds = userIds,
                userItems = userItems,
                texts = textsBuilder()
            ) else null
    }

    /**
     * Overload for texts that are already built: they are wrapped in a lambda and used only if a
     * headband is made.
     */
    fun map(
        userIds: List<String>,
        firstUser: User?,
        secondUser: User?,
        texts: HeadbandUiModel.Texts
    ): HeadbandUiModel? {
        return map(userIds, firstUser, secondUser) { texts }
    }
}
