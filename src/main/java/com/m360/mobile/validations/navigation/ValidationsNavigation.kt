/*
 * Destinations in the validations feature: a correction or assessment for an element id, the list,
 * and the filters screen.
 */
package com.m360.mobile.validations.navigation

import com.m360.mobile.navigation.Navigation

sealed class ValidationsNavigation : Navigation() {
    data class Correction(val elementId: String) : ValidationsNavigation()
    data object List : ValidationsNavigation()
    data class Assessment(val elementId: String) : ValidationsNavigation()
    data object Filters : ValidationsNavigation()
}
