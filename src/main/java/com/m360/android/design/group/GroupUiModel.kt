/*
 * Bundles a group's display values, with the user count already formatted as text.
 */
package com.m360.android.design.group

import com.m360.android.design.Image

data class GroupUiModel(
    val groupId: String,
    val groupImage: Image,
    val groupName: String,
    val userCountText: String,
    val someUserImages: List<Image>,
)
