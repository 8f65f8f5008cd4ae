/*
 * Turns a SearchNavigation request into an Activity launch: a Quick request opens the search
 * screen and a Detail request opens the detail screen. Section type and sort arrive as strings and
 * are matched against enum names before the intent is built. The held Activity is both the
 * receiver that starts the activity and the context for the intent.
 */
package com.m360.android.search.navigation

import android.app.Activity
import android.content.Context
import com.m360.android.search.ui.detail.SearchDetailActivity
import com.m360.android.search.ui.main.SearchActivity
import com.m360.mobile.search.core.model.Sort
import com.m360.mobile.search.navigation.SearchNavigation
import com.m360.mobile.search.navigation.SearchNavigator
import com.m360.mobile.search.ui.main.SearchResultSectionType

class ContextSearchNavigator(
    private val context: Activity
) : SearchNavigator {

    override fun navigate(navigation: SearchNavigation) {
        when (navigation) {
            is SearchNavigation.Quick -> context.navigateToQuickSearch(navigation)
            is SearchNavigation.Detail -> context.navigateToSearchDetail(navigation)
        }
    }

    private fun Activity.navigateToQuickSearch(navigation: SearchNavigation.Quick) {
        // Names must match exactly, including case, so "COURSE" matches but "course" does not. A
        // missing or unknown name is passed on as null.
        val sectionType = navigation.type?.let { name ->
            SearchResultSectionType.entries.firstOrNull { it.name == name }
        }
        val sort = navigation.sort?.let { name ->
            Sort.entries.firstOrNull { it.name == name }
        }
        startActivity(
            SearchActivity.createIntent(
                context = context,
                groupId = navigation.groupId,
                type = sectionType,
                sort = sort,
                query = navigation.query,
                tagIds = navigation.tagIds,
                catalogId = navigation.catalogId,
                providerSource = navigation.providerSource,
                lang = navigation.lang
            )
        )
    }

    private fun Activity.navigateToSearchDetail(navigation: SearchNavigation.Detail) {
        // Unlike the quick path, a missing or unknown type falls back to COURSE and an unknown
        // sort falls back to MostRelevant, so the detail intent always gets concrete values.
        startActivity(
            SearchDetailActivity.createIntent(
                context = context,
                sectionType = SearchResultSectionType.entries.firstOrNull { it.name == navigation.type }
                    ?: SearchResultSectionType.COURSE,
                query = navigation.query,
                sort = Sort.entries.firstOrNull { it.name == navigation.sort } ?: Sort.MostRelevant,
                count = navigation.count,
                title = navigation.title,
                groupId = navigation.groupId,
                loadDefaultFilters = navigation.loadDefaultFilters,
            )
        )
    }
}
