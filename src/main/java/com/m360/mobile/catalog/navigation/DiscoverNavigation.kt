/*
 * Discover navigation targets: More names a section by id and title, with a group id defaulting to
 * null.
 */
package com.m360.mobile.catalog.navigation

import com.m360.mobile.util.navigation.Navigation

sealed class DiscoverNavigation : Navigation() {

    data class More(
        val sectionId: String,
        val title: String,
        val groupId: String? = null,
    ) : DiscoverNavigation()
}
