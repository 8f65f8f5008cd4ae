/*
 * Immutable holder that pairs an author and a course id with standard and custom reactions.
 * Data-class equality compares all four fields.
 */
package com.m360.mobile.forum.core.entity

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.entity.CustomReactions
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.user.core.entity.User

data class CourseElementContext(
    val author: User,
    val courseId: Id<ICourse>,
    val reactions: Reactions,
    val customReactions: CustomReactions,
)
