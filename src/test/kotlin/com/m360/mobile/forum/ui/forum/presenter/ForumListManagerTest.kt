/*
 * Checks ForumListManager's output, read through its onForumItemsChange callback. A reply is added
 * to a post whose replies are collapsed, and then those replies are opened. The flat list must
 * show the post followed by each reply exactly once.
 */
package com.m360.mobile.forum.ui.forum.presenter

import com.m360.mobile.forum.ui.forum.model.ForumItemUiModel
import com.m360.mobile.forum.ui.forum.model.PostContentUiModel
import com.m360.mobile.id.Id
import org.junit.Assert.assertEquals
import org.junit.Test

class ForumListManagerTest {

    private val author = ForumItemUiModel.Author(Id("u1"), "Ada", null, null)
    private val body = PostContentUiModel(emptyList(), null, emptyList())

    private fun reply(id: String) = ForumItemUiModel.Reply(Id(id), Id("p1"), author, null, null, body)

    @Test
    fun openingTheRepliesOfACollapsedPostAfterReplyingShowsEachReplyOnce() {
        var items = emptyList<ForumItemUiModel>()
        // The callback's first argument is the whole flat list; the test keeps the last list it
        // was given.
        val manager = ForumListManager().apply { onForumItemsChange = { list, _ -> items = list } }
        // The post already holds r1 in its replies list when it is set.
        manager.setPosts(listOf(ForumItemUiModel.Post(Id("p1"), author, null, null, body = body, replies = mutableListOf(reply("r1")))))

        manager.addReply(Id("p1"), reply("r2"))
        manager.openRepliesOfPost(Id("p1"))

        // r2 must not appear twice, once from addReply and again from opening the replies.
        assertEquals(listOf("p1", "r1", "r2"), items.map { it.id.raw })
    }
}
