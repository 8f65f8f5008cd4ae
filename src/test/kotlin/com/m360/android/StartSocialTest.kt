/*
 * Runs the learner's social flows through SocialJob, which signs in afresh in each helper. It
 * reaches the profile, the Feed tab or the learner's own feed, and reads the like counts shown.
 * likeCounts collects the visible like toggles in tree order, so the tests compare per-post counts
 * as lists. Tests open screens in the order a user would, and the ones that pick a group or
 * publish deliver each result before the next step.
 */
package com.m360.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ToggleButton
import com.m360.android.forum.ui.createpost.view.CreatePostActivity
import com.m360.android.forum.ui.forum.view.NewsFeedForumActivity
import com.m360.android.forum.ui.grouppicker.view.GroupPickerActivity
import com.m360.android.mygroups.ui.group.GroupActivity
import com.m360.android.mygroups.ui.groupmembers.GroupMembersActivity
import com.m360.android.mygroups.ui.mygroups.MyGroupsActivity
import com.m360.android.ui.feed.user.view.UserFeedActivity
import com.m360.android.ui.userprofile.view.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.host.Host

/** The social jobs start from the seeded learner's profile. */
abstract class SocialJob : StartJob() {
    /**
     * Signs in each time it is called, so each helper starts a new session.
     */
    protected fun profile(): Activity {
        val home = signIn("open-sesame-42")
        return Host.clickDescribed(home, home.getString(R.string.menu_profile))
    }

    /** Home's Feed tab, laid out. */
    protected fun feedTab(): Activity = signIn("open-sesame-42").let { Host.frame(Host.click(it, it.getString(R.string.menu_feed))) }

    /** The learner's own feed: the Activity entry of the profile. */
    protected fun userFeed(): Activity = profile().let { Host.clickView(it, it.getString(R.string.profile_activity)) }

    /** The like counts the feed's posts show, from the top. */
    protected fun likeCounts(screen: Activity): List<String> {
        // Collects ToggleButtons depth-first; a toggle's own children are not searched.
        fun toggles(view: View): List<ToggleButton> = when (view) {
            is ToggleButton -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { toggles(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Keeps only visible like toggles, so hidden rows add nothing. Each toggle's text is its
        // count, listed top to bottom in tree order.
        return toggles(screen.window.decorView).filter { it.id == R.id.like && it.isShown }.map { it.text.toString() }
    }
}

class StartUserFeedTest : SocialJob() {
    @Test
    fun `the learner's feed shows the learner's posts`() {
        val feed = userFeed()
        assertTrue(feed is UserFeedActivity)
        // The learner's one seeded post: its author, its group, no likes nor replies yet.
        assertTrue(Host.allTexts(feed).containsAll(listOf("Lea Learner", "Courses Example", feed.getString(R.string.be_first_to_comment))))
        // One seeded post gives a single "0".
        assertEquals(listOf("0"), likeCounts(feed))
    }
}

class StartLikeTest : SocialJob() {
    @Test
    fun `a like adds one to the post's count and stays`() {
        val feed = userFeed()
        assertEquals(listOf("0"), likeCounts(feed))
        // Clicks the first like view found, which is the only post here.
        Host.clickId(feed, R.id.like)
        assertEquals(listOf("1"), likeCounts(feed))
        // The count comes back from the backend when the feed opens again.
        val again = Host.clickView(Host.back(feed), feed.getString(R.string.profile_activity))
        assertEquals(listOf("1"), likeCounts(again))
    }
}

class StartMyGroupsTest : SocialJob() {
    @Test
    fun `the learner's groups open with their members`() {
        // My groups is reached from the profile's entry.
        val groups = profile().let { Host.clickView(it, it.getString(R.string.profile_mygroups)) }
        assertTrue(groups is MyGroupsActivity)
        val group = Host.clickView(groups, "Sales team")
        assertTrue(group is GroupActivity)
        // The members container opens the group's member list.
        val members = Host.clickId(group, R.id.membersContainer)
        assertTrue(members is GroupMembersActivity && "Lea Learner" in Host.allTexts(members))
    }
}

class StartMainFeedTest : SocialJob() {
    @Test
    fun `the Feed tab shows the posts of the learner's groups`() {
        val feed = feedTab()
        val shown = Host.allTexts(feed)
        // Both seeded posts must be shown, each as a whole text.
        assertTrue(shown.toString(), shown.containsAll(listOf("Welcome to the new learning season, everyone!", "Just finished the safety course, the exits quiz was fun.")))
    }
}

class StartForumReplyTest : SocialJob() {
    @Test
    fun `a reply posted on a post's forum shows there`() {
        val feed = userFeed()
        // The comment prompt on the post opens its forum.
        val forum = Host.clickView(feed, feed.getString(R.string.be_first_to_comment))
        assertTrue(forum is NewsFeedForumActivity)
        Host.typeView(forum, "Thanks, see you in the next one.")
        val after = Host.clickId(forum, R.id.publish)
        assertTrue(Host.allTexts(after).toString(), "Thanks, see you in the next one." in Host.allTexts(after))
    }
}

class StartCreatePostTest : SocialJob() {
    @Test
    fun `a post written for a group shows in the Feed tab`() {
        val feed = feedTab()
        val form = Host.clickId(feed, R.id.clickFeedback)
        assertTrue(form is CreatePostActivity)
        Host.typeView(form, "Who joins the sales pitch training?")
        // The group field opens the picker, where the group is chosen by name.
        val picker = Host.clickView(Host.clickId(form, R.id.groupView), "Sales team")
        assertTrue(picker is GroupPickerActivity)
        Host.clickView(picker, picker.getString(R.string.validate))
        // The picker's result must reach the form before Publish, or the post has no chosen group.
        Host.deliverResult(picker)
        Host.clickView(form, form.getString(R.string.publish))
        // The form's result is delivered back to the Feed tab, which is laid out before its texts
        // are read.
        val shown = Host.allTexts(Host.frame(Host.deliverResult(form)))
        assertTrue(shown.toString(), "Who joins the sales pitch training?" in shown)
    }
}

class StartUserProfileTest : SocialJob() {
    @Test
    fun `a post's author opens the author's profile`() {
        val feed = feedTab()
        // Clicking the author's name opens that author's profile.
        val profile = Host.frame(Host.clickView(feed, "Ada Author"))
        assertTrue(profile is UserProfileActivity)
        assertTrue(Host.viewTexts(profile).toString(), Host.viewTexts(profile).containsAll(listOf("Ada Author", "Training designer")))
    }
}

class StartTemplatesTest : SocialJob() {
    @Test
    fun `a tutor's reply on a correction's forum starts from a template of the question`() {
        signIn("coach-me-77", "trainer@courses.example")
        // A trainer signs in first, so the corrections link opens the forum directly.
        val link = "https://app.courses.example/profile/corrections/6b1c2a0000000000000000c1/post/6b1c2a0000000000000000a4"
        val forum = Host.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertTrue(forum is NewsFeedForumActivity && "Here is my pitch, looking forward to your feedback." in Host.allTexts(forum))
        Host.clickId(forum, R.id.templates)
        // The question's templates, most used first; the last one's button fills the reply.
        val templates = listOf("Clear and convincing: well done.", "Name one benefit for the customer, then try again.")
        // filter keeps the dialog's order, so the equality also checks that the two templates
        // appear in this order.
        assertEquals(templates, Host.dialogTexts().filter { it in templates })
        val reply = Host.clickOnDialog(forum.getString(R.string.comment_templates_add_comment))
        // The second template's text must appear in the reply view.
        assertTrue(Host.viewTexts(reply).toString(), templates[1] in Host.viewTexts(reply))
    }
}
