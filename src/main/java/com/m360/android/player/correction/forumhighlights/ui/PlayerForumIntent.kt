package com.m360.android.player.correction.forumhighlights.ui

import android.content.Context
import android.content.Intent
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.forum.ui.forum.view.PlayerForumActivity
import com.m360.mobile.id.toId

/**
 * The forum screen's intent from the older element id and course element type: the older type's
 * lowercased name is the current type's raw value.
 */
internal fun PlayerForumActivity.Factory.newIntent(
    context: Context,
    questionId: String,
    forumType: CourseElementType,
    courseId: String,
    programId: String?,
): Intent = newIntent(
    context,
    questionId.toId(),
    requireNotNull(com.m360.mobile.course.core.entity.CourseElementType.init(forumType.name.lowercase())),
    courseId,
    programId,
)
