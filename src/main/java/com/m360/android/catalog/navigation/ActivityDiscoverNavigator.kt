/*
 * Turns a DiscoverNavigation request into a launch of DiscoverSectionActivity from the Activity
 * given at construction.
 */
package com.m360.android.catalog.navigation

import android.app.Activity
import com.m360.android.catalog.ui.discover.DiscoverSectionActivity
import com.m360.android.catalog.ui.discover.toSectionId
import com.m360.mobile.catalog.navigation.DiscoverNavigation
import com.m360.mobile.catalog.navigation.DiscoverNavigator
import com.m360.mobile.util.toId

/**
 * The one Activity serves both as the intent's context and as the caller of startActivity.
 */
class ActivityDiscoverNavigator(
    private val activity: Activity
) : DiscoverNavigator {

    /**
     * For More, groupId is converted only when present; a null groupId passes through as null.
     */
    override fun navigate(navigation: DiscoverNavigation) = when (navigation) {
        is DiscoverNavigation.More -> activity.startActivity(
            DiscoverSectionActivity.newIntent(
                context = activity,
                sectionId = navigation.sectionId.toSectionId(),
                sectionTitle = navigation.title,
                groupId = navigation.groupId?.toId()
            )
        )
    }
}
