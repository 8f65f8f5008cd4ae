/*
 * Tests posting, mentions, likers and course forums. item() finds a list row by its text. PostJob
 * opens the new-post form from the Feed tab and publishes it, handing the form's result back to
 * the feed. The mention test relies on the suggestion list that typing after @ brings up.
 */
package com.m360.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.forum.ui.createpost.view.CreatePostActivity
import com.m360.android.forum.ui.forum.view.PlayerForumActivity
import com.m360.android.ui.user.list.view.UserListActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.host.Host
import standin.host.longPress
import standin.host.typeAtCursor

/** The item of the screen's lists that shows [text] (a post of a feed). */
internal fun item(screen: Activity, text: String): View {
    // The same parent-first walk as in RemoteConfigJob.
    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
    // Only rows currently attached to each RecyclerView are searched. The first row with any text
    // containing `text` as a substring wins, so a prefix of a post matches; with no match, first
    // throws NoSuchElementException.
    return views(screen.window.decorView).filterIsInstance<RecyclerView>().flatMap { list -> (0 until list.childCount).map(list::getChildAt) }
        .first { row -> Host.texts(row).any { text in it } }
}

/** Posts written from the Feed tab. */
abstract class PostJob : SocialJob() {
    /** The Feed tab's form for a new post. */
    protected fun postForm(): Activity = Host.clickId(feedTab(), R.id.clickFeedback).also { assertTrue(it is CreatePostActivity) }

    /** Publishes the post of [form]; gives the Feed tab, where it is back. */
    protected fun publish(form: Activity): Activity {
        Host.clickView(form, form.getString(R.string.publish))
        // deliverResult hands the form's result back, and the returned Feed tab is laid out before
        // it is read.
        return Host.frame(Host.deliverResult(form))
    }
}

class StartMentionTest : PostJob() {
    @Test
    fun `a user picked after @ is mentioned in the post the feed shows`() {
        val form = postForm()
        // Typing "@" followed by letters brings up the group's user suggestions.
        Host.typeAtCursor(form, "Nice session, thanks @Ada")
        // The suggestions of the post's group: the user picks Ada Author, whose name completes the mention.
        Host.clickView(Host.frame(form), "Ada Author")
        // The field holds the completed name followed by one space, matched as a whole view text.
        assertTrue(Host.viewTexts(form).toString(), "Nice session, thanks Ada Author " in Host.viewTexts(form))
        val feed = publish(form)
        assertTrue(Host.allTexts(feed).toString(), "Nice session, thanks Ada Author" in Host.allTexts(feed))
    }
}

class StartEmptyPostTest : PostJob() {
    @Test
    fun `an empty post cannot be published`() {
        val form = postForm()
        val publish = form.findViewById<View>(R.id.publishButton)
        // Disabled while the text is empty; one typed word is enough to enable it.
        assertFalse(publish.isEnabled)
        Host.typeAtCursor(form, "Hello")
        assertTrue(publish.isEnabled)
    }
}

class StartLikersTest : SocialJob() {
    @Test
    fun `a long press on a post's likes lists who likes it`() {
        val feed = feedTab()
        // The long press goes on the row's like view, found within the row that holds the post's
        // text.
        val likers = Host.frame(Host.longPress(item(feed, "Welcome to the new learning season").findViewById(R.id.like)))
        assertTrue(likers is UserListActivity)
        assertTrue(Host.viewTexts(likers).toString(), Host.viewTexts(likers).containsAll(listOf(likers.getString(R.string.like_user_list_title), "Ada Author")))
    }
}

class StartCourseForumTest : StartPlayerJob() {
    @Test
    fun `a comment posted on the forum of a course's sheet shows there`() {
        // The course is opened through StartPlayerJob's play, and its sheet is laid out before the
        // comment button is clicked.
        val sheet = Host.frame(play("Workshop talk"))
        val forum = Host.clickId(sheet, R.id.comment)
        assertTrue(forum is PlayerForumActivity)
        Host.typeView(forum, "The glasses rule saved my eyes once.")
        // Publishing returns the forum screen, which must now show the typed comment.
        val after = Host.clickId(forum, R.id.publish)
        assertTrue(Host.allTexts(after).toString(), "The glasses rule saved my eyes once." in Host.allTexts(after))
    }
}
