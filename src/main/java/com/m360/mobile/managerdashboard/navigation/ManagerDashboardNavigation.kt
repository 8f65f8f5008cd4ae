/*
 * Declares the manager dashboard's navigation destinations as a sealed, serializable hierarchy
 * under Navigation, so when expressions over them can be exhaustive and each destination can be
 * encoded with its arguments.
 */
package com.m360.mobile.managerdashboard.navigation

import com.m360.mobile.navigation.Navigation
import kotlinx.serialization.Serializable

@Serializable
sealed class ManagerDashboardNavigation : Navigation() {

    /**
     * Groups the two argument-free dashboard destinations under one subtype.
     */
    @Serializable
    sealed class Dashboard : ManagerDashboardNavigation() {
        @Serializable
        data object Team : ManagerDashboardNavigation.Dashboard()

        @Serializable
        data object Trainings : ManagerDashboardNavigation.Dashboard()
    }

    @Serializable
    data class ManageeDashboard(
        val id: String,
        val title: String,
    ) : ManagerDashboardNavigation()

    @Serializable
    data class PathDashboard(
        val id: String,
        val title: String,
    ) : ManagerDashboardNavigation()

    /**
     * Unlike the single-id destinations, this one needs both a user id and a path id.
     */
    @Serializable
    data class ManageePathDashboard(
        val userId: String,
        val pathId: String,
        val userName: String,
    ) : ManagerDashboardNavigation()
}
