/*
 * Picks the filters sheet header title from the current route and draws it in the top-bar row
 * passed in at construction. Each route maps to its own string resource, so the title changes as
 * the sheet moves between the filters, enrollment and period screens.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.m360.android.managerdashboard.R
import kotlin.Unit
import kotlin.jvm.functions.Function4

internal class FiltersSheetHeaderTitleContent(
    private val topBar: RowScope,
) : Function4<AnimatedContentScope, FiltersNav, Composer, Int, Unit> {
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        route: FiltersNav,
        composer: Composer,
        changed: Int
    ) {
        // The when has no else branch, so adding a FiltersNav value fails to compile until it is
        // given a title here.
        val title = when (route) {
            FiltersNav.Filters -> stringResource(R.string.dashboard_filters_title)
            FiltersNav.Enrollment -> stringResource(R.string.dashboard_filters_enrollment_title)
            FiltersNav.Period -> stringResource(R.string.dashboard_filters_period_title)
        }
        topBar.Title(title)
    }
}
