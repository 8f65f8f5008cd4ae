/*
 * Exercises the learner's Challenges tab: the seeded sections by status, the list of finished
 * challenges, and the creation flow from group to course to date. ChallengeJob signs the seeded
 * learner in and opens the tab, and each test scrolls to whatever it reads.
 */
package com.m360.android

import android.app.Activity
import com.m360.android.challenge.ui.list.ChallengeListActivity
import com.m360.android.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host

abstract class ChallengeJob : StartJob() {
    /** The Challenges tab of home, for the seeded learner. */
    protected fun challenges(): Activity = Host.frame(Host.click(signIn("open-sesame-42"), "Challenges"))
}

class StartChallengesTabTest : ChallengeJob() {
    @Test
    fun `the challenges tab shows the seeded challenges by status`() {
        val tab = challenges()
        // The sections are one under the other: the user swipes down to each.
        val sections = listOf("Ongoing", "Safety first", "Finished", "Welcome aboard", "Created by you")
        // Texts are collected after scrolling to each section and merged, so a label shown at only
        // one scroll position still counts.
        val shown = sections.flatMap { Host.viewTexts(Host.scrollTo(tab, it)) }
        sections.forEach { assertTrue(shown.toString(), it in shown) }
        // A "days left" suffix means at least one card shows a remaining time.
        assertTrue(shown.toString(), shown.any { it.endsWith("days left") })
    }
}

class StartChallengeListTest : ChallengeJob() {
    @Test
    fun `discover more lists every finished challenge`() {
        val tab = challenges()
        val list = Host.clickView(Host.scrollTo(tab, tab.getString(R.string.challengeHome_discoverMore_title)), tab.getString(R.string.challengeHome_discoverMore_title))
        assertTrue(list is ChallengeListActivity)
        val shown = Host.viewTexts(list)
        assertTrue(shown.toString(), "Finished" in shown && "Safety first" in shown && "Welcome aboard" in shown)
    }
}

class StartChallengeCreationTest : ChallengeJob() {
    @Test
    fun `a challenge created on a group and a course shows in the list`() {
        val groups = Host.clickView(challenges(), "New challenge")
        // The next button's label counts the chosen groups, so it reads "Next (1 group)" only once
        // one group is selected.
        val courses = Host.clickView(Host.clickView(Host.frame(groups), "Sales team"), "Next (1 group)")
        val date = Host.clickView(Host.clickView(Host.frame(courses), "Safety first"), courses.getString(R.string.action_next))
        Host.clickView(date, date.getString(R.string.challengeCreation_create))
        // After creating, the test takes the screen Host.results reports and expects home again.
        val tab = Host.frame(Host.results())
        assertTrue(tab is HomeActivity)
        val created = StandInBackend.state.all("challenges").last()
        assertEquals("u-learner-1" to "g-sales", created.string("creatorId") to created.string("groupId"))
        // The new challenge's card is found by scrolling to its remaining-time label.
        assertTrue(Host.viewTexts(Host.scrollTo(tab, "14 days left")).toString(), "14 days left" in Host.viewTexts(tab))
    }
}
