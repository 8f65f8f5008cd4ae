/*
 * Draws the leading action of the filters sheet header for the current route. The top-level
 * filters screen gets a cancel button that dismisses the sheet, and any nested screen gets a back
 * button.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.m360.android.design.compose.BackButton
import com.m360.android.managerdashboard.R
import kotlin.Unit
import kotlin.jvm.functions.Function4

internal class FiltersSheetHeaderActionContent(private val onDismiss: () -> Unit, private val onBack: () -> Unit): Function4<AnimatedContentScope, FiltersNav, Composer, Int, Unit> {
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        route: FiltersNav,
        composer: Composer,
        changed: Int
    ) {
        // Only the Filters route calls onDismiss. Every other route, such as Enrollment or Period,
        // calls onBack instead.
        if (route == FiltersNav.Filters) {
            Button(stringResource(R.string.cancel), onDismiss)
        } else {
            BackButton(onBack)
        }
    }
}
