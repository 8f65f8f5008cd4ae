package com.m360.mobile.player.courseelements.ui.description

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.richtext.RichTextElement

/**
 * A question description and its optional linked media.
 */
data class QuestionDescriptionAndMedia(
    val description: List<RichTextElement>,
    val linkedMediaId: Id<IMedia>?
)
