/*
 * Holds a user id and an optional modification time, used as an image cache key.
 */
package com.m360.android.core.user.ui.image

import org.joda.time.DateTime

data class UserImageData(
    val userId: String,
    val modifiedAt: DateTime? = null
)
