package com.m360.android.core.group.ui.image

import org.joda.time.DateTime

/**
 * Contains all the data needed for a group image.
 */
data class GroupImageData(
    val groupId: String,
    val modifiedAt: DateTime? = null
)
