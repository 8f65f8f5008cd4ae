/*
 * Sends three PathNavigation targets through ActivityPathNavigator on a Robolectric activity and
 * reads the intents it starts, in order. nextStartedActivity removes the intent it returns, so
 * each call sees the next start.
 */
package com.m360.android.navigation

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.m360.android.path.ui.description.view.PathDescriptionActivity
import com.m360.android.path.ui.sessionselection.view.SessionSelectionActivity
import com.m360.mobile.path.navigation.PathNavigation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityPathNavigatorTest {

    @Test
    fun pathOpensItsDescriptionBackToPathReusesItAndSessionsOpenTheirChoice() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navigator = ActivityPathNavigator(activity)

        navigator.navigate(PathNavigation.Path("p1"))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PathDescriptionActivity::class.java.name, opened.component?.className)
        assertEquals("p1", opened.getStringExtra("pathId"))
        // A plain path opens a description without clearing the activities above it.
        assertEquals(0, opened.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)

        navigator.navigate(PathNavigation.BackToPath("p1"))
        // Going back to a path sets FLAG_ACTIVITY_CLEAR_TOP, so an existing description is brought
        // forward and the activities above it are closed.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(activity).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)

        navigator.navigate(PathNavigation.SessionSelection("p1"))
        assertEquals(SessionSelectionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
