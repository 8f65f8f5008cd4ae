/*
 * Covers the learner's My work, training history, Discover and search screens. Each test signs in
 * and navigates by localized labels, asserting the activity reached before reading texts;
 * SearchJob shares the way from Discover's Find more to the search screen. The search tests type
 * into the first text field and tell results apart by which seeded titles show and in what order.
 */
package com.m360.android

import com.m360.android.mytrainings.ui.detail.MyWorkDetailActivity
import com.m360.android.mytrainings.ui.history.MyWorkHistoryActivity
import com.m360.android.path.ui.description.view.PathDescriptionActivity
import com.m360.android.search.ui.detail.SearchDetailActivity
import com.m360.android.search.ui.main.SearchActivity
import com.m360.android.ui.course.view.CourseActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.host.Host
import standin.host.clickViewOnDialog
import standin.host.tap

class StartMyWorkTest : StartJob() {
    @Test
    fun `my work shows the learner's trainings by section, See all lists them and a card opens its training`() {
        val home = Host.frame(signIn("open-sesame-42"))
        assertTrue(home.getString(R.string.mywork_assigned) in Host.texts(home) && "Onboarding" in Host.viewTexts(home))
        // The started Welcome aboard's card shows its progress.
        assertTrue(java.text.NumberFormat.getPercentInstance().format(0.4) in Host.allTexts(home))
        val started = Host.frame(Host.click(home, home.getString(R.string.see_all)))
        assertTrue(started is MyWorkDetailActivity)
        // The title is built from the started label and the count "2", matching the two trainings
        // checked below.
        assertTrue(started.getString(R.string.mywork_detail_title_format, started.getString(R.string.mywork_started), "2") in Host.texts(started))
        assertTrue(Host.viewTexts(started).containsAll(listOf("Welcome aboard", "Onboarding")))
        // Tapping a path card in the list opens the path's description.
        assertTrue(Host.tap(started, "Onboarding") is PathDescriptionActivity)
    }
}

class StartMyWorkHistoryTest : StartJob() {
    @Test
    fun `the profile's trainings show the finished ones`() {
        // Another seeded account, whose history is expected to hold a completed training.
        val home = signIn("open-sesame-42", email = "explorer@courses.example")
        val profile = Host.clickDescribed(home, home.getString(R.string.menu_profile))
        val history = Host.frame(Host.clickView(profile, profile.getString(R.string.profile_trainings)))
        assertTrue(history is MyWorkHistoryActivity)
        assertTrue(history.getString(R.string.mywork_completed) in Host.texts(history) && "Welcome aboard" in Host.viewTexts(history))
    }
}

class StartDiscoverTest : StartJob() {
    @Test
    fun `discover shows the layout's sections of the catalog and a training opens its course`() {
        val home = signIn("open-sesame-42")
        val discover = Host.frame(Host.click(home, home.getString(R.string.menu_discover)))
        assertTrue(discover.getString(R.string.catalog_section_new) in Host.texts(discover) && "Safety first" in Host.viewTexts(discover))
        val course = Host.frame(Host.tap(discover, "Safety first"))
        assertTrue(course is CourseActivity && "The rules that keep everyone safe at work." in Host.texts(course))
    }
}

/** Starts from the search screen that Discover's "Find more" opens. */
abstract class SearchJob : StartJob() {
    protected fun search(): android.app.Activity {
        val home = signIn("open-sesame-42")
        val discover = Host.frame(Host.click(home, home.getString(R.string.menu_discover)))
        // also asserts the screen type while still returning the screen to the caller.
        return Host.frame(Host.click(discover, discover.getString(R.string.find_more))).also { assertTrue(it is SearchActivity) }
    }
}

class StartSearchTest : SearchJob() {
    @Test
    fun `typing shows the quick results and a result opens its training`() {
        val search = search()
        // Typing alone shows the quick results without submitting the query.
        Host.type(search, 0, "safety")
        assertTrue("Safety first" in Host.texts(search) && "Welcome aboard" !in Host.texts(search))
        assertTrue(Host.click(search, "Safety first") is CourseActivity)
    }
}

class StartSearchResultsTest : SearchJob() {
    @Test
    fun `the full search is sorted and filtered, and a section's See all opens the section`() {
        val search = search()
        Host.type(search, 0, "a")
        // The IME action on the same field submits the query for the full results.
        Host.imeAction(search, 0)
        Host.click(search, search.getString(R.string.sort_button_title))
        val sorted = Host.viewTexts(Host.clickViewOnDialog(search.getString(R.string.search_sort_a_to_z)))
        // A to Z puts Safety first before Welcome aboard, since S sorts before W.
        assertTrue(sorted.indexOf("Safety first") in 0 until sorted.indexOf("Welcome aboard"))
        // The See all tapped opens a section that lists the path and not the course.
        val paths = Host.click(search, search.getString(R.string.actions_see_all))
        assertTrue(paths is SearchDetailActivity && "Onboarding" in Host.viewTexts(paths) && "Safety first" !in Host.viewTexts(paths))
        // Back on the results, the filter dialog limits them to paths.
        Host.click(Host.back(paths), search.getString(R.string.filter_button_title))
        Host.clickOnDialog(search.getString(R.string.search_filters_type_Paths))
        val filtered = Host.viewTexts(Host.clickOnDialog(search.getString(R.string.search_filters_action_apply)))
        assertTrue("Onboarding" in filtered && "Safety first" !in filtered)
    }
}

class StartSearchNoResultTest : SearchJob() {
    @Test
    fun `a query with no result shows the empty state`() {
        val search = search()
        Host.type(search, 0, "zebra")
        // The empty-state title embeds the query text.
        assertTrue(search.getString(R.string.search_v2_empty_title_format, "zebra") in Host.texts(search))
    }
}
