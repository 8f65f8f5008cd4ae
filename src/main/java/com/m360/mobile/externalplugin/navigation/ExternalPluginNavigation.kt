/*
 * Defines the closed set of navigation targets for external plugins, each carrying the ids or URL
 * its destination needs.
 */
package com.m360.mobile.externalplugin.navigation

import com.m360.mobile.navigation.Navigation

sealed class ExternalPluginNavigation : Navigation() {
    data class Enrollment(val pathId: String, val pathSessionId: String) : ExternalPluginNavigation()
    data class MyClassrooms(val url: String) : ExternalPluginNavigation()
    data class TrainingNeeds(val url: String) : ExternalPluginNavigation()
}
