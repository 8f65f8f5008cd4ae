package com.m360.mobile.forum.core.interactor

import com.m360.mobile.forum.core.entity.CourseElementContext
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id

/**
 * A model that contains forum data for a specific group
 * @param groupId the id of the group.
 * @param posts the posts of the forum for this group
 * @param answerablePost the post that indicate whether the current user can answer or not.
 */
data class ForumByGroup(
    val groupId: Id<IGroup>?,
    val posts: List<Post>,
    val answerablePost: Post?,
    val context: CourseElementContext? = null,
)
