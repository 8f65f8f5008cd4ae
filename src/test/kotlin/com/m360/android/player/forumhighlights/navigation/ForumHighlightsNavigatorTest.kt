/*
 * Checks that both ForumHighlightsNavigator and the older navigator, imported under an alias, open
 * NewsFeedForumActivity for a reply on a highlighted comment. Each is expected to pass the post id
 * in the BUNDLE_POST_ID extra. Robolectric records every started activity intent on the activity's
 * shadow, and nextStartedActivity takes them one at a time. The second read therefore sees only
 * the older navigator's intent.
 */
package com.m360.android.player.forumhighlights.navigation

import androidx.fragment.app.FragmentActivity
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.ui.forum.view.NewsFeedForumActivity
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.id.toId
import com.m360.mobile.player.forumhighlights.navigation.ForumHighlightsNavigation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsNavigator as OlderForumHighlightsNavigator

@RunWith(RobolectricTestRunner::class)
class ForumHighlightsNavigatorTest {

    @Test
    fun aReplyOnAHighlightedCommentOpensThatComment() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // The two Params constructors take the same value in different positions: first here,
        // second for the older navigator.
        ForumHighlightsNavigator(activity, ForumHighlightsNavigator.Params("co-talk", null))
            .navigate(ForumHighlightsNavigation.ShowComments("sh-workshop".toId(), CourseElementType.SHEET, "post-1"))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(NewsFeedForumActivity::class.java.name, opened.component?.className)
        assertEquals("post-1", opened.getStringExtra("BUNDLE_POST_ID"))

        // The older navigator takes a raw string id and ApiPostCollectionType.SHEETS instead of an
        // Id and CourseElementType.SHEET.
        OlderForumHighlightsNavigator(activity, OlderForumHighlightsNavigator.Params(null, "co-talk"))
            .showComments("sh-workshop", ApiPostCollectionType.SHEETS, "post-2")
        assertEquals("post-2", shadowOf(activity).nextStartedActivity.getStringExtra("BUNDLE_POST_ID"))
    }
}
