/*
 * Pairs a question's rich-text description with the id of its linked media.
 */
package com.m360.android.player.courseelements.ui.decription.model

import com.m360.android.richtext.RichText

data class QuestionDescriptionAndMedia(
    val description: RichText?,
    val linkedMediaId: String?
)
