/*
 * Checks that ScormV12HtmlBuilder writes stored SCORM activity data into its inline script with
 * the closing script tag escaped as <\/script>, so the data cannot end the script element early.
 * It also checks that the attempt id is written as a quoted string.
 */
package com.m360.android.scorm.ui.player.view

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.id.toId
import com.m360.mobile.scorm.core.entity.ScormAttempt
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScormV12HtmlBuilderTest {

    @Test
    fun storedActivityDataNamingTheScriptTagStaysInsideTheScript() {
        val activities = """{"cmi.suspend_data":"Lesson 3: the </script> tag"}"""
        val attempt = ScormAttempt(
            "at-1".toId(), "sc-1", activities, null, null, false, null, null, null, null, "HTML basics", "u-1", "Lee", "1.2",
        )

        val html = ScormV12HtmlBuilder(ApplicationProvider.getApplicationContext()).build("at-1", attempt)

        // The whole page is passed as the failure message so a mismatch shows what was built.
        assertTrue(html, html.contains("""var s360_activities = {"cmi.suspend_data":"Lesson 3: the <\/script> tag"};"""))
        assertTrue(html, html.contains("""var s360_attemptId = "at-1";"""))
    }
}
