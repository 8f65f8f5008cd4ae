package com.m360.android

import com.m360.android.forum.ui.forum.view.PlayerForumActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.host.Host

class StartCourseForumTest : StartPlayerJob() {
    @Test
    fun `a comment posted on the forum of a course's sheet shows there`() {
        val sheet = Host.frame(play("co-talk", null))
        val forum = Host.clickId(sheet, R.id.comment)
        assertTrue(forum is PlayerForumActivity)
        Host.typeView(forum, "The glasses rule saved my eyes once.")
        val after = Host.clickId(forum, R.id.publish)
        assertTrue(Host.allTexts(after).toString(), "The glasses rule saved my eyes once." in Host.allTexts(after))
    }
}
