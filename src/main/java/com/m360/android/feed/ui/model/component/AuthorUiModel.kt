/*
 * Author display data; only userId, userImage and authoredAt are non-null.
 */
package com.m360.android.feed.ui.model.component

import com.m360.mobile.util.ui.Image

data class AuthorUiModel(
    val userId: String,
    val userImage: Image,
    val userName: String?,
    val userJob: String?,
    val authoredAt: String,
    val targetName: String?
)
