/*
 * Holds ready-to-display author data for a feed item: user id and image, with optional name, job
 * and target name, plus authored-at text.
 */
package com.m360.mobile.feed.ui.model.component

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.ui.Image

data class AuthorUiModel(
    val userId: Id<IUser>,
    val userImage: Image,
    val userName: String?,
    val userJob: String?,
    val authoredAt: String,
    val targetName: String?,
)
