/*
 * Checks that Find more in Discover's News section opens search with the newest training first.
 */
package com.m360.android

import com.m360.android.search.ui.main.SearchActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.host.Host
import standin.host.clickWithin

class StartDiscoverSeeAllTest : StartJob() {
    @Test
    fun `the New section's Find more opens the search on the catalog, newest first`() {
        val home = signIn("open-sesame-42")
        val discover = Host.frame(Host.click(home, home.getString(R.string.menu_discover)))
        val search = Host.frame(Host.clickWithin(discover, "News", discover.getString(R.string.find_more)))
        assertTrue(search is SearchActivity)
        val shown = Host.viewTexts(search)
        // indexOf gives -1 for a missing title, so the range fails then too; Safety first at 2 and
        // Welcome aboard at 5 passes.
        assertTrue(shown.indexOf("Safety first") in 0 until shown.indexOf("Welcome aboard"))
    }
}
