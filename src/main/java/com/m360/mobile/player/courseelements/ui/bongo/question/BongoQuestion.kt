package com.m360.mobile.player.courseelements.ui.bongo.question

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia

/**
 * The Bongo question of the older course elements (their `CourseElement.Question.Bongo`), with the
 * members the Bongo question and correction mappers read. The current sealed `CourseElement` has no
 * Bongo case, so no element the current interactors load is one.
 */
data class BongoQuestion(
    val question: String,
    val description: String?,
    val linkedMediaId: Id<IMedia>?,
)
