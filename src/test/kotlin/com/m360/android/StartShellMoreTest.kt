/*
 * Compares the two ways into search. With a catalog, Discover's search bar opens a separate
 * SearchActivity. For a company without a catalog, the Discover tab itself hosts the search inside
 * HomeActivity. Both tests type the same query and expect the matching training.
 */
package com.m360.android

import com.m360.android.search.ui.main.SearchActivity
import com.m360.android.ui.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.host.Host
import standin.host.typeInHosted

class StartSearchEntryTest : StartJob() {
    @Test
    fun `Discover's search bar opens the search, whose typing shows the catalog's trainings`() {
        val home = signIn("open-sesame-42")
        val discover = Host.frame(Host.click(home, home.getString(R.string.menu_discover)))
        // The search bar is found by its hint text, the only text it shows before typing.
        val search = Host.frame(Host.click(discover, discover.getString(R.string.search_input_hint)))
        assertTrue(search is SearchActivity)
        // Index 0 is the search screen's only text field.
        Host.type(search, 0, "safety")
        assertTrue("Safety first" in Host.texts(search))
    }
}

class StartSearchTabTest : StartJob() {
    @Test
    fun `a company without a catalog has the search in Discover's place, whose typing shows the trainings`() {
        // This email selects the company with no catalog, whose Discover tab is the search.
        val home = Host.frame(signIn("open-sesame-42", email = "shell-searcher@courses.example"))
        val search = Host.frame(Host.click(home, home.getString(R.string.menu_discover)))
        // The screen stays HomeActivity, which shows that the search is hosted in the tab rather
        // than opened on top.
        assertTrue(search is HomeActivity)
        Host.frame(Host.typeInHosted(search, "safety"))
        // The unmatched training must be gone, which proves that the list was filtered rather than
        // only shown.
        assertTrue("Safety first" in Host.allTexts(search) && "Welcome aboard" !in Host.allTexts(search))
    }
}
