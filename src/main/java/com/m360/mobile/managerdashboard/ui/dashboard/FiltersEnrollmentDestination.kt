/*
 * Shows the enrollment-type choice as a navigation destination and turns a pick into a new Filters
 * value. The options and current choice come from the Filters given at construction. A pick copies
 * that value with only selectedType replaced and passes it to onSelected, which is left to store
 * it.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry

/**
 * A pick always starts from the constructor's filters, so the destination reflects a changed
 * period only once it is rebuilt with the updated Filters.
 */
class FiltersEnrollmentDestination(
    private val filters: DashboardUiModel.Filters,
    private val onSelected: (DashboardUiModel.Filters) -> Unit,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        Column(
            modifier = Modifier.padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The unlabelled this here is the Column's own scope, the innermost receiver, not the
            // AnimatedContentScope.
            FiltersChoiceScreen(
                scope = this,
                list = filters.enrollmentTypes,
                filter = filters.selectedType,
                onSelected = { enrollment -> onSelected(filters.copy(selectedType = enrollment)) },
            )
        }
    }
}
