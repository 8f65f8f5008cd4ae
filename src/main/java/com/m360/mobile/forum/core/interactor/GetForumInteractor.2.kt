package com.m360.mobile.forum.core.interactor

import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

/**
 * Collects every distinct author across all posts and their replies; duplicates collapse in the
 * set.
 */
private fun List<Post>.getAllAuthors(): Set<Id<IUser>> {
    return flatMap { post -> post.getAllAuthors() }.toSet()
}

private fun Post.getAllAuthors(): List<Id<IUser>> {
    return mutableListOf(authorId) + replies.map { reply: Reply -> reply.authorId }
}
