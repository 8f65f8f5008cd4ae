/*
 * Builds a feed item's author header model from a user and a date, taking the portrait by user id
 * from the image factory and the relative time text from the time mapper.
 */
package com.m360.android.feed.ui.presenter.mapper.component

import com.m360.android.core.user.core.entity.User
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.core.utils.time.TimeToTextMapper
import com.m360.android.feed.ui.model.component.AuthorUiModel
import javax.inject.Inject
import org.joda.time.DateTime

class AuthorUiModelMapper @Inject constructor(
    private val userImageFactory: UserImageFactory,
    private val timeToTextMapper: TimeToTextMapper
) {
    /**
     * A null name becomes empty text, and targetName is trimmed of leading and trailing characters
     * at or below the space code, control characters included.
     */
    fun map(author: User, date: DateTime, targetName: String? = null): AuthorUiModel =
        AuthorUiModel(
            userId = author.id,
            userImage = userImageFactory.getPortrait(author.id),
            userName = author.name.orEmpty(),
            userJob = author.job,
            authoredAt = timeToTextMapper.getRelativeTimeText(date),
            targetName = targetName?.trim { it <= ' ' }
        )
}
