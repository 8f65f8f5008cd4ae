/*
 * Turns a feed author and a timestamp into the author header model, taking the portrait from the
 * image factory and a long-form duration text from the time mapper.
 */
package com.m360.mobile.feed.ui.presenter.mapper.component

import com.m360.mobile.feed.ui.model.component.AuthorUiModel
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.DurationTextMode
import com.m360.mobile.util.TimeToTextMapper
import com.m360.mobile.util.Timestamp

class AuthorUiModelMapper(
    private val userImageFactory: UserImageFactory,
    private val timeToTextMapper: TimeToTextMapper,
) {
    /**
     * A missing name becomes an empty string, and a target name is trimmed of any character at or
     * below the space code, staying null when absent.
     */
    fun map(
        author: User,
        date: Timestamp,
        targetName: String? = null,
    ): AuthorUiModel =
        AuthorUiModel(
            userId = author.id,
            userImage = userImageFactory.getPortrait(author.id),
            userName = author.name.orEmpty(),
            userJob = author.job,
            authoredAt = timeToTextMapper.getDurationText(date, DurationTextMode.Long),
            targetName = targetName?.trim { it <= ' ' },
        )
}
