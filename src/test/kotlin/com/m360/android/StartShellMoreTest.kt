package com.m360.android

import com.m360.android.search.ui.main.SearchActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.host.Host

class StartSearchEntryTest : StartJob() {
    @Test
    fun `Discover's search bar opens the search, whose typing shows the catalog's trainings`() {
        val home = signIn("open-sesame-42")
        val discover = Host.frame(Host.click(home, home.getString(R.string.menu_discover)))
        val search = Host.frame(Host.click(discover, discover.getString(R.string.search_input_hint)))
        assertTrue(search is SearchActivity)
        Host.type(search, 0, "safety")
        assertTrue("Safety first" in Host.texts(search))
    }
}
