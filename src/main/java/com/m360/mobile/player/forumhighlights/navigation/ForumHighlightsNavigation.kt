/*
 * Navigation events from the forum highlights screen: opening a question's comments, or a user by
 * id. Setting commentId additionally points the comments view at one comment.
 */
package com.m360.mobile.player.forumhighlights.navigation

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.navigation.Navigation

sealed class ForumHighlightsNavigation : Navigation() {
    data class ShowComments(
        val questionId: Id<ICourseElement>,
        val elementType: CourseElementType,
        val commentId: String? = null
    ) : ForumHighlightsNavigation()
    data class ShowUser(val userId: String) : ForumHighlightsNavigation()
}
