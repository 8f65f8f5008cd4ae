/*
 * Holds the mapped description and the raw media id; either may be null.
 */
package com.m360.mobile.player.courseelements.ui.description.model

import com.m360.mobile.richtext.RichText

data class QuestionDescriptionAndMedia(
    val description: RichText?,
    val linkedMediaId: String?,
)
