/*
 * Display-ready group header data; welcomeMessage is empty when the message is hidden or missing.
 */
package com.m360.mobile.mygroups.ui.group.model

import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.util.ui.Image

data class UiGroup(
    val groupId: String,
    val groupImage: Image,
    val groupName: String,
    val userCountText: String,
    val someUserImages: List<Image>,
    val welcomeMessage: List<RichTextElement>
)
