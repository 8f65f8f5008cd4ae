/*
 * Hosts the filter summary screen, which leads to the two sub-choices and applies the result.
 * Enrollment and period clicks navigate by route string. Apply calls onConfirm with no arguments,
 * so the filters that get applied come from whatever the caller stored through the sub-choice
 * callbacks.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class FiltersSelectionDestination(
    private val filters: DashboardUiModel.Filters,
    private val navController: NavHostController,
    private val onConfirm: () -> Unit,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // "Enrollment" and "Period" have to match the routes under which the sub-choice
            // destinations are registered in the NavHost graph.
            FiltersSelectionScreen(
                scope = this,
                filters = filters,
                onEnrollmentClick = { navController.navigate("Enrollment") },
                onPeriodClick = { navController.navigate("Period") },
                onApply = onConfirm,
            )
        }
    }
}
